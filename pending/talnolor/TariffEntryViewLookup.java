package talnolor;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffEntryView;

public final class TariffEntryViewLookup implements Callback
{

    public final TariffEntryView view;

    public TariffEntryViewLookup(TariffEntryView view)
    {
        this.view = view;
    }

    @Override
    public final Object invoke()
    {
        // Looks the view up on every call; nothing is cached here.
        return view.findViewById(R.id.rt_upper_message_list);
    }
}
