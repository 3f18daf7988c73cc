/*
 * Handles a ProductFilter passed to invoke by putting a fresh ProductFilterAdapter on the
 * selection view. When the provider has a tooltip builder and tooltip definitions were given, it
 * also installs a TooltipSelectionListener and shows a tooltip at each view whose tag a definition
 * names. The provider supplies the context, the tooltip builder and the tooltip display, while the
 * list and the UiDefinition are fixed at construction.
 */
package talnolor;

import android.view.View;

import de.talnolor.data.ProductFilter;
import de.talnolor.tooltip.TooltipBuilder;
import de.talnolor.ui.view.ProductFilterAdapter;
import de.talnolor.ui.view.ProductSelectionView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ProductFilterHandler implements Function1<Object, Object> {

    public final ProductSelectionView productSelectionView;

    public final OptionsViewProvider stateHolder;
    public final UiDefinition listener;
    public final List items;

    public ProductFilterHandler(ProductSelectionView productSelectionView, OptionsViewProvider optionsViewProvider, List list, UiDefinition uiDefinition) {
        this.productSelectionView = productSelectionView;
        this.stateHolder = optionsViewProvider;
        this.items = list;
        this.listener = uiDefinition;
    }

    @Override
    public final Object invoke(Object obj) {
        OptionsViewProvider optionsViewProvider = this.stateHolder;
        // The argument must be a ProductFilter, or the cast throws ClassCastException.
        this.productSelectionView.setProdAdapter(new ProductFilterAdapter(optionsViewProvider.getContext(), (ProductFilter) obj));
        TooltipBuilder tooltip = optionsViewProvider.getTooltip();
        // Without a tooltip builder, or with an empty list, only the adapter is replaced.
        if (tooltip != null && !this.items.isEmpty()) {
            this.productSelectionView.setViewSelectedListener(new TooltipSelectionListener(this.listener, tooltip, optionsViewProvider));
            // The raw list is read as TooltipDefinition elements; an element of any other type
            // fails here with ClassCastException.
            for (TooltipDefinition tooltipDefinition : (List<TooltipDefinition>) this.items) {
                String tag = tooltipDefinition.getViewTag();
                // Definitions without a tag, or whose tag matches no view in the selection view or
                // its descendants, are skipped silently.
                if (tag != null) {
                    View findViewWithTag = this.productSelectionView.findViewWithTag(tag);
                    if (findViewWithTag != null) {
                        optionsViewProvider.showTooltipAt(findViewWithTag, tooltipDefinition);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
