/*
 * Supplies the bottom tab bar as the navigation menu. getNavigationMenu inflates the bar for each
 * new activity when USE_BOTTOM_NAVIGATION is set, and prepareMenu loads the tab entries into a
 * shared LiveData that it hands to the bar. A tab selection records the active tag, publishes it
 * through the base class and navigates via MainNavigationHandler. Queued additions and removals
 * are applied to a copy of the current entries, which is posted back to the same LiveData. An
 * attach-state listener keeps the selected tab in line with tags published elsewhere.
 */
package de.talnolor.app.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.app.MainConfig;
import de.talnolor.app.menu.entries.NavigationMenuEntry;
import de.talnolor.ui.bottomnavigation.BottomNavigationBar;

import androidx.lifecycle.MutableLiveData;

import java.util.LinkedList;
import java.util.List;

public class TalnolorBottomNavigationProvider extends TalnolorMenuProvider implements BottomNavigationBar.OnTabSelectedListener {

    protected static Parcelable.Creator<TalnolorBottomNavigationProvider> CREATOR = new Parcelable.Creator<TalnolorBottomNavigationProvider>() {

        @Override
        public TalnolorBottomNavigationProvider createFromParcel(Parcel parcel) {
            return null;
        }

        @Override
        public TalnolorBottomNavigationProvider[] newArray(int size) {
            return new TalnolorBottomNavigationProvider[0];
        }
    };

    /**
     * Static, so entries posted by one provider instance reach every instance and every bar given
     * this LiveData.
     */
    private static final MutableLiveData<List<NavigationMenuEntry>> bottomNavigationItems = new MutableLiveData<>();
    private BottomNavigationBar bottomNavigationBar;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void prepareMenu(Context applicationContext) {
        // Does nothing until getNavigationMenu has created the bar, and nothing after the bar was
        // dropped because bottom navigation is off.
        if (bottomNavigationBar == null) {
            return;
        }

        List<NavigationMenuEntry> list = BottomNavigationBuilder.getEntries(applicationContext);
        // postValue delivers later on the main thread, so an immediate getValue may still return
        // the old list.
        bottomNavigationItems.postValue(list);
        // A fixed tag is passed to the bar through setExternal and becomes the active tag.
        if (fixedTag != null) {
            bottomNavigationBar.setExternal(true, fixedTag);
            activeTag = fixedTag;
        }
        bottomNavigationBar.setEntries(bottomNavigationItems);
    }

    @Override
    public void applyPendingChanges() {
        List<NavigationMenuEntry> previousItems = bottomNavigationItems.getValue();
        final List<NavigationMenuEntry> newItems;
        // The changes go into a copy, so the list that observers currently hold is left as it is;
        // with no value yet they start from an empty list.
        if (previousItems != null) {
            newItems = new LinkedList<>(previousItems);
        }
        else {
            newItems = new LinkedList<>();
        }

        navigationMenuUpdater.applyTo(newItems);

        bottomNavigationItems.postValue(newItems);
    }

    @Override
    public void onTabReselected(Context applicationContext, String key) {
        // Ignore reselects from ticket shop
        if (!"ticket_shop".equals(activeTag) && activeTag != null && activeTag.equals(key)) {
            navigationDelegate.performNavigation(applicationContext, activeTag);
        }
    }

    @Override
    public void onTabUnselected(Context applicationContext, String key) {

    }

    @Override
    public void onTabSelected(Context applicationContext, String key) {
        // Selecting the tab that is already active is ignored, so its navigation does not run
        // twice.
        if ((activeTag != null && activeTag.equals(key)))
            return;

        activeTag = key;
        onItemSelected(applicationContext, activeTag);
        navigationDelegate.performNavigation(applicationContext, activeTag);
    }

    @Override
    public void updateSelectedItem(String key) {
        // With bottom navigation not configured, the active tag is not updated either.
        if (!MainConfig.instance.getBoolean("USE_BOTTOM_NAVIGATION", false)) {
            return;
        }
        activeTag = key;
        if (bottomNavigationBar != null && activeTag != null) {
            bottomNavigationBar.selectTab(activeTag, false, true);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View getNavigationMenu(Activity activity, MenuActionDelegate delegate) {
        // A new bar and navigation handler are made on first use and whenever a different activity
        // asks, because an inflated view is tied to the context that inflated it.
        if (bottomNavigationBar == null || bottomNavigationBar.getContext() != activity) {
            navigationDelegate = new MainNavigationHandler(activity);
            bottomNavigationBar = (BottomNavigationBar) LayoutInflater.from(activity).inflate(R.layout.haf_app_bottombar, null);
            if (bottomNavigationBar != null) {
                // With bottom navigation off, the inflated bar is hidden and dropped, so null is
                // returned and prepareMenu does nothing.
                if (!MainConfig.instance.getBoolean("USE_BOTTOM_NAVIGATION", false)) {
                    bottomNavigationBar.setVisibility(View.GONE);
                    bottomNavigationBar = null;
                }
                else {
                    // Must come after the field is assigned, since prepareMenu returns early while
                    // bottomNavigationBar is null.
                    prepareMenu(activity);
                    bottomNavigationBar.setTabSelectedListener(this);
                    bottomNavigationBar.setVisibility(View.VISIBLE);
                    bottomNavigationBar.addOnAttachStateChangeListener(new AttachStateListener());
                }
            }
        }

        return bottomNavigationBar;
    }

    @Override
    public View getContentView() {
        return bottomNavigationBar;
    }

    @Override
    public void writeToParcel(Parcel destination, int flags) {

    }

    @Override
    public int getDrawerWidth(Context context) {
        return 0;
    }

    @Override
    public int getDrawerWidth(Activity activity) {
        return 0;
    }
}
