package talnolor;

import android.view.View;

public final class PlaceSelectClickListener implements View.OnClickListener
{
    public final PushPlaceAdapter.PushMessageViewHolder holder;

    public PlaceSelectClickListener(PushPlaceAdapter.PushMessageViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        final var adapter = holder.adapter;
        // The item is looked up by the holder's current position at click time, not at bind time.
        final Object place = ((PushPlaceItem) adapter.c(holder.c())).place;
        adapter.listener.onPlaceSelected(place);
    }
}
