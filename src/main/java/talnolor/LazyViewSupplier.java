/*
 * Supplier with two modes, chosen by the constructor used. With a TariffEntryView it inflates that
 * view's layout. With a WalkDirectionsFlyout it finds the recenter button in the flyout's map
 * content and sets the button's icon for the flyout's section.
 */
package talnolor;

import android.content.Context;
import android.view.LayoutInflater;

import com.google.android.material.button.MaterialButton;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffEntryView;
import de.talnolor.utils.ProductResourceProvider;
import kotlin.jvm.functions.Function0;

public final class LazyViewSupplier implements Function0 {
    public final Context context;
    public final int kind;
    public final Object source;

    public LazyViewSupplier(Context context, TariffEntryView tariffEntryView) {
        this.kind = 0;
        this.context = context;
        this.source = tariffEntryView;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        Object obj = this.source;
        switch (this.kind) {
            case 0:
                // Passing the entry view as parent with attachToRoot false gives the inflated root
                // layout params from that parent without adding it; the inflated root is what gets
                // returned.
                return LayoutInflater.from(context).inflate(((TariffEntryView) obj).getLayoutRes(), (TariffEntryView) obj, false);
            default:
                WalkDirectionsFlyout walkDirectionsFlyout = (WalkDirectionsFlyout) obj;
                MaterialButton materialButton = (MaterialButton) walkDirectionsFlyout.getMapContent().findViewById(R.id.quickwalk_recenter_button);
                // If the map content has no recenter button, null is returned and no icon is set.
                if (materialButton != null) {
                    materialButton.setIcon(new ProductResourceProvider(context, walkDirectionsFlyout.getSection()).getDrawable());
                }
                return materialButton;
        }
    }

    public LazyViewSupplier(Context context, WalkDirectionsFlyout walkDirectionsFlyout) {
        this.kind = 1;
        this.source = walkDirectionsFlyout;
        this.context = context;
    }
}
