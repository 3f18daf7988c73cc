/*
 * When invoked, finds the upper message list view in a tariff entry view, or returns null if it is
 * absent.
 */
package talnolor;

import de.talnolor.android.R;
import de.talnolor.tariff.TariffEntryView;
import kotlin.jvm.functions.Function0;

public final class TariffEntryViewLookup implements Function0
{

    public final TariffEntryView view;

    public TariffEntryViewLookup(TariffEntryView view)
    {
        this.view = view;
    }

    @Override
    public final Object invoke()
    {
        return view.findViewById(R.id.rt_upper_message_list);
    }
}
