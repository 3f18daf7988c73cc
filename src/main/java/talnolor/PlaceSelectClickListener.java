package talnolor;

import android.view.View;

public final class PlaceSelectClickListener implements View.OnClickListener
{
    public final PushMessageAdapter.PushMessageViewHolder holder;

    public PlaceSelectClickListener(PushMessageAdapter.PushMessageViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        final var adapter = holder.adapter;
        // The item is looked up by the holder's current position at click time, not at bind time.
        final Object place = adapter.getCurrentList().get(holder.getBindingAdapterPosition()).place;
        adapter.listener.onClick(place);
    }
}
