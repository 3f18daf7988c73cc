/*
 * Looks up the price-prefix text view inside the tariff entry view on every call. A missing view
 * yields null.
 */
package talnolor;

import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffEntryView;
import kotlin.jvm.functions.Function0;

public final class TariffPriceLabelFinder implements Function0 {
    public final TariffEntryView entryView;

    public TariffPriceLabelFinder(final TariffEntryView entryView) {
        this.entryView = entryView;
    }

    @Override
    public Object invoke() {
        return (TextView) this.entryView.findViewById(R.id.text_tariff_price_prefix);
    }
}
