/*
 * Observes the live map state and sets the live map button's icon to the active drawable when the
 * state's active flag is true, and to the inactive one otherwise.
 */
package talnolor;

import de.talnolor.android.R;
import de.talnolor.maps.view.DefaultMapContent;

public final class LiveMapIconUpdater implements androidx.lifecycle.Observer<Object> {
    public final DefaultMapContent mapContent;

    public LiveMapIconUpdater(DefaultMapContent defaultMapContent) {
        this.mapContent = defaultMapContent;
    }

    @Override
    public final void onChanged(Object obj) {
        // A null state throws here.
        LiveMapState state = (LiveMapState) obj;
        this.mapContent.liveMapButton.setImageResource(state.active ? R.drawable.haf_mapplanner_livemap_active
                : R.drawable.haf_mapplanner_livemap_inactive);
    }
}
