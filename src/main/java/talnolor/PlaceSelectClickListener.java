/*
 * On a click, passes the place of the clicked push-message item to the adapter's listener.
 */
package talnolor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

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
        final int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the holder is not bound to an item, for example during removal, and
        // reading index -1 from the list would throw.
        if (position == RecyclerView.NO_POSITION)
        {
            return;
        }
        final Object place = adapter.getCurrentList().get(position).place;
        adapter.listener.onClick(place);
    }
}
