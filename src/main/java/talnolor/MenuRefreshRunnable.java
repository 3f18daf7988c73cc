/*
 * Runnable that sets the fragment's clear-input and my-train menu items to the opposite of the
 * enabled flag. It then asks the activity to rebuild its options menu.
 */
package talnolor;

import android.app.Activity;

public final  class MenuRefreshRunnable implements Runnable {
    public final ConnectionRequestFragment fragment;
    public final boolean enabled;

    public MenuRefreshRunnable(ConnectionRequestFragment connectionRequestFragment, boolean enabled) {
        this.fragment = connectionRequestFragment;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        ConnectionRequestFragment connectionRequestFragment = this.fragment;
        MenuAction menuAction = connectionRequestFragment.getClearInputItem();
        boolean enabled = this.enabled;
        if (menuAction != null) {
            // The items are enabled when the flag is false and disabled when it is true. A missing
            // item is skipped.
            menuAction.setEnabled(!enabled);
        }
        MenuAction secondMenuAction = connectionRequestFragment.getMyTrainActionItem();
        if (secondMenuAction != null) {
            secondMenuAction.setEnabled(!enabled);
        }
        Activity activity = connectionRequestFragment.getActivity();
        if (activity != null) {
            // A detached fragment has no activity, so the menu is not invalidated.
            activity.invalidateOptionsMenu();
        }
    }
}
