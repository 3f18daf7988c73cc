package talnolor;

import android.widget.TextView;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffEntryView;

public final class TariffPriceLabelFinder implements Callback {
    public final TariffEntryView entryView;

    public TariffPriceLabelFinder(final TariffEntryView entryView) {
        this.entryView = entryView;
    }

    @Override
    public Object invoke() {
        return (TextView) this.entryView.findViewById(R.id.text_tariff_price_prefix);
    }
}
