/*
 * On a click, shows the bound smart location, using the context of the fragment reached through
 * the holder, adapter and listener.
 */
package talnolor;

import android.view.View;

import de.talnolor.data.history.SmartLocation;

public final class SmartLocationClickListener implements View.OnClickListener
{
    public final TakeMeThereSettingsFragment.LocationAdapter.LocationViewHolder holder;
    public final SmartLocation location;

    public SmartLocationClickListener(TakeMeThereSettingsFragment.LocationAdapter.LocationViewHolder holder, SmartLocation location)
    {
        this.holder = holder;
        this.location = location;
    }

    @Override
    public final void onClick(View view)
    {
        // requireContext throws if that fragment is detached when the click arrives.
        final var context = holder.adapter.listener.fragment.requireContext();
        SmartLocationHelper.show(location, context);
    }
}
