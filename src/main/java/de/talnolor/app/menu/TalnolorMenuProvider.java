/*
 * Base for navigation menu providers. Entry additions and removals are queued as pending changes
 * for a subclass to apply. The selected tag is broadcast through one static LiveData, which
 * AttachStateListener observes while a menu view is attached, calling updateSelectedItem with the
 * fixed tag if one is set and otherwise with the posted tag.
 */
package de.talnolor.app.menu;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.app.menu.entries.PendingEntryChange;
import de.talnolor.ticketing.EosMenuProvider;

import talnolor.NavigationMenuUpdater;

public abstract class TalnolorMenuProvider implements NavigationMenuProvider, EosMenuProvider {

    /**
     * Static and shared by all providers, starting at null; it carries the key of the last
     * selected or fixed entry.
     */
    private static final MutableLiveData<String> drawerEntryChanged = new MutableLiveData<>(null);

    protected MainNavigationHandler navigationDelegate;

    protected String activeTag = null;

    protected final NavigationMenuUpdater navigationMenuUpdater = new NavigationMenuUpdater();

    protected String fixedTag = null;

    public static MutableLiveData<String> getDrawerEntryChanged() {
        return drawerEntryChanged;
    }

    @Override
    public void addEntry(@NonNull NavigationMenuEntry entry) {
        // The change is only queued; the menu shows it once a subclass applies the pending
        // changes, as applyPendingChanges does.
        navigationMenuUpdater.pendingChanges.add(new PendingEntryChange(entry, 1));
    }

    @Override
    public final void onItemSelected(Context applicationContext, String key) {
        drawerEntryChanged.postValue(key);
    }

    @Override
    public void removeEntry(@NonNull NavigationMenuEntry entry) {
        navigationMenuUpdater.pendingChanges.add(new PendingEntryChange(entry, 2));
    }

    @Override
    public void setFixedTag(String location) {
        // A null location keeps the currently published tag as the fixed tag; either way the value
        // is posted again so that observers refresh.
        fixedTag = location != null ? location : drawerEntryChanged.getValue();
        drawerEntryChanged.postValue(fixedTag);
    }

    public abstract View getContentView();

    public abstract void prepareMenu(Context applicationContext);

    public abstract void updateSelectedItem(@Nullable String key);

    public final class AttachStateListener implements View.OnAttachStateChangeListener, Observer<String> {

        @Override
        public void onChanged(String stringResId) {
            // observeForever delivers the current value at once, which is null until a key is
            // posted; that null, and a provider without a content view, are skipped.
            if (getContentView() != null && stringResId != null) {
                updateSelectedItem(fixedTag != null ? fixedTag : stringResId);
            }
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            TalnolorMenuProvider.getDrawerEntryChanged().observeForever(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            TalnolorMenuProvider.getDrawerEntryChanged().removeObserver(this);
        }
    }
}
