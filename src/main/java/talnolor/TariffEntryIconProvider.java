/*
 * A Function0 that looks up the tariff context button in the given TariffEntryView on every call
 * and returns it as an ImageView, or null when findViewById finds no such view.
 */
package talnolor;

import android.widget.ImageView;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffEntryView;
import kotlin.jvm.functions.Function0;

public final class TariffEntryIconProvider implements Function0 {
    public final TariffEntryView entryView;

    public TariffEntryIconProvider(TariffEntryView tariffEntryView) {
        this.entryView = tariffEntryView;
    }

    @Override
    public final Object invoke() {
        int i = TariffEntryView.$stable;
        return (ImageView) this.entryView.findViewById(R.id.button_tariff_context);
    }
}
