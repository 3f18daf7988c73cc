/*
 * Mirrors a Boolean live value into the host adapter's collapsed flag, then redraws every row.
 */
package talnolor;

import androidx.lifecycle.Observer;

public final class CollapsibleObserver implements Observer {
    public final CollapsibleListScreen host;

    public CollapsibleObserver(CollapsibleListScreen host) {
        this.host = host;
    }

    @Override
    public final void onChanged(Object t) {
        final Boolean obj = (Boolean)t;
        final CollapsibleAdapter adapter = this.host.adapter;
        // A null value counts as false, so the adapter is set to not collapsed when the value is
        // unset.
        adapter.collapsed = (obj != null && (boolean)obj);
        adapter.notifyDataSetChanged();
    }
}
