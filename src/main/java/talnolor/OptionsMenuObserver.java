/*
 * On each tab change, shows the filter menu action unless the tab is INFO and rebuilds the options
 * menu. It does nothing when there is no filter action.
 */
package talnolor;

public final class OptionsMenuObserver implements androidx.lifecycle.Observer {
    public final StationTableFragment fragment;

    public OptionsMenuObserver(StationTableFragment stationTableFragment) {
        this.fragment = stationTableFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        OverviewTab tab = (OverviewTab) obj;
        StationTableFragment stationTableFragment = this.fragment;
        boolean z = StationTableFragment.Companion.getHasFilterOptions();
        // Any tab other than INFO, a null tab included, makes the action visible.
        boolean z2 = tab != OverviewTab.INFO;
        MenuAction menuAction = stationTableFragment.getFilterMenuAction();
        if (menuAction != null) {
            menuAction.setVisible(z2);
            // Invalidation makes the activity rebuild the menu so the new visibility appears.
            stationTableFragment.requireActivity().invalidateOptionsMenu();
        }
    }
}
