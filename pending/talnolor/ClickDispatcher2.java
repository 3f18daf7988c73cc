/*
 * Forwards a view click to the owner's listener with the item bound here. The listener is read at
 * click time, so a null listener makes the click do nothing.
 */
package talnolor;

import android.view.View;

public final class ClickDispatcher2 implements View.OnClickListener {
    public final BaseListItem item;
    public final ItemClickOwner owner;

    public ClickDispatcher2(ItemClickOwner owner, BaseListItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final View view) {
        ItemClickOwner.Listener listener = this.owner.listener;
        if (listener != null) {
            BaseListItem item = this.item;
            listener.onItemClick(item);
        }
    }
}
