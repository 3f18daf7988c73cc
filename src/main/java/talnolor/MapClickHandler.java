/*
 * Handles two map interactions, chosen by kind: a slider value for a filter option, or a map-data
 * event that zooms to a product line's section.
 */
package talnolor;

import de.talnolor.map.viewmodel.MapViewModel;
import de.talnolor.maps.data.MapData;
import de.talnolor.model.FilterNode;
import de.talnolor.ui.view.ProductLineView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MapClickHandler implements Function1
{
    public final Object first;
    public final Object second;
    public final int kind;

    public MapClickHandler(int kind, Object first, Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object o)
    {
        switch (this.kind)
        {
            // Kind 0: first is a two-argument callback and second is the filter node.
            case 0:
                float _value = (Float) o;
                final var option_ = ((FilterNode) this.second).getKey();
                // The cast truncates toward zero; for example, 2.7f gives level 2.
                final var level_ = (int) _value;
                ((Function2) this.first).invoke(option_, level_);
                return Unit.INSTANCE;
            // Any other kind: first is the product line view and second the map view model. The
            // padding is computed from the view's application context, connection and section.
            default:
                MapData data = (MapData) o;
                final var productLineView = (ProductLineView) this.first;
                final var section = productLineView.section;
                final var padding =
                        MapDataLineUtilsKt.getRecommendedPaddingForSection(productLineView.getContext().getApplicationContext(),
                                productLineView.connection, productLineView.section);
                ((MapViewModel) this.second).zoomToConnection(section, false, padding);
                // The incoming map data is returned unchanged.
                return data;
        }
    }
}
