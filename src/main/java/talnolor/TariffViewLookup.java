/*
 * Supplies one of two tariff values by index: 0 turns the owner's tariff state flow into LiveData,
 * and any other index finds the info box content view.
 */
package talnolor;

import androidx.lifecycle.FlowLiveDataConversions;
import de.talnolor.android.R;
import de.talnolor.tariff.TariffInfoBoxView;

public final class TariffViewLookup implements kotlin.jvm.functions.Function0
{
    public final int index;
    public final Object view;

    public TariffViewLookup(int index, Object view)
    {
        this.index = index;
        this.view = view;
    }

    @Override
    public final Object invoke()
    {
        switch (index)
        {
            case 0:
                // Each call creates a new LiveData.
                return FlowLiveDataConversions.asLiveData(((TariffStateOwner) view).getTariffState().flow);
            default:
                return ((TariffInfoBoxView) view).findViewById(R.id.tariff_info_content);
        }
    }
}
