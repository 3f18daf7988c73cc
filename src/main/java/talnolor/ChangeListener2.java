/*
 * LiveData observer with two behaviours chosen by kind. Kind 0 treats the target as a
 * DrawerEntryHolder and notifies its weakly held entry-list observers, dropping collected ones.
 * Any other kind sets whether the target StationInfoFragment's station info is favoured and then
 * updates it.
 */
package talnolor;

import de.talnolor.app.menu.adapter.DrawerEntryHolder;
import de.talnolor.utils.CoreUtilsKt;

import androidx.lifecycle.Observer;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChangeListener2 implements Observer {
    public final int kind;
    public final Object target;

    public ChangeListener2(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0:
                // Observers are handed holder.getEntries() rather than the emitted list.
                List it = (List) value;
                DrawerEntryHolder holder = (DrawerEntryHolder) this.target;
                CopyOnWriteArrayList subscribers = holder.observers;
                // Removing inside this loop is allowed because CopyOnWriteArrayList iterators walk
                // a snapshot and never throw ConcurrentModificationException.
                Iterator iterator = subscribers.iterator();

                while (iterator.hasNext()) {
                    WeakReference weakReference = (WeakReference) iterator.next();
                    DrawerEntryHolder.EntryListObserver observer = (DrawerEntryHolder.EntryListObserver) weakReference.get();
                    if (observer != null) {
                        observer.onEntryListChanged(holder.getEntries());
                    } else {
                        // A reference whose observer was garbage-collected is removed, so the list
                        // does not keep growing with dead entries.
                        subscribers.remove(weakReference);
                    }
                }

                return;
            default:
                Boolean isFavoured = (Boolean) value;
                MutableStationInfo mutableStationInfo = ((StationInfoFragment) this.target).stationInfo;
                mutableStationInfo.favoured = CoreUtilsKt.isItTrue(isFavoured);
                // update runs after favoured is set, so it sees the new value.
                mutableStationInfo.update();
        }

    }
}
