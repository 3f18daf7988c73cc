package talnolor;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter of a {@link de.talnolor.ui.view.CustomListView}: the number of rows, the view of each row and
 * an optional view shown while the list is empty. The list builds its rows again on
 * {@link #notifyDataSetChanged()}.
 */
public abstract class BaseListAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract View getView(ViewGroup parent, int position);

    /**
     * The view shown when the adapter has no rows, or null to show nothing.
     */
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
