/*
 * Wraps one untyped source object that serves two roles. As a location result listener, it treats
 * the source as a LocationViewModel2 and, when a location arrives, opens a service area screen
 * titled from the first selected entry. As a key provider, it treats the same source as a
 * SmartLocationCandidate and returns its shortcut id. Which method can be used therefore depends
 * on the source's real type, because the other cast throws ClassCastException.
 */
package talnolor;

import de.talnolor.android.R;
import de.talnolor.data.history.SmartLocationCandidate;
import de.talnolor.model.Location2;
import de.talnolor.shortcuts.ShortcutType;

public final class LocationCallback implements LocationResultListener, KeyProvider {
    public final Object source;

    public LocationCallback(Object obj) {
        this.source = obj;
    }

    @Override
    public void onLocationResult(int code, Location2 location) {
        Object obj = this.source;
        LocationViewModel2 owner = (LocationViewModel2) obj;
        // A null location skips the screen, but the picker flag below is still cleared.
        if (location != null) {
            MapContextHolder holder = FragmentUtils.getMapContextHolder(owner);
            boolean showInfo = owner.serviceAreaInfoEnabled;
            SelectionState value = owner.getViewModel().selection.getValue();
            // The title stays null when there is no selection, no first entry, no details or no
            // title text.
            String title = null;
            if (value != null) {
                SpecBase specBase = CollectionsUtils.firstOrNull(value.content.entries);
                SpecDetails details = specBase != null ? specBase.getDetails() : null;
                if (details != null) {
                    TextSource textSource = details.title;
                    title = textSource != null ? textSource.getText() : null;
                }
            }
            // The info text and the showInfo flag both come from serviceAreaInfoEnabled, so the
            // string is loaded and passed only when that flag is set.
            String infoText = owner.serviceAreaInfoEnabled ? owner.getString(R.string.haf_xbook_tier_service_area_info) : null;
            holder.show(ServiceAreaScreen.Companion.newInstance(showInfo, new ServiceAreaParams(null, title, null, null, null, infoText, null, 221)), 7);
        }
        // Runs for null and non-null locations alike, so every result turns the location picker
        // off.
        owner.getViewModel().locationPickerActive.setValue(Boolean.FALSE);
    }

    @Override
    public String getKey() {
        return ShortcutType.getId((SmartLocationCandidate) this.source);
    }
}
