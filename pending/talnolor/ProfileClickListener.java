/*
 * Handles a click by opening a new profile location screen for a Profile that carries only the
 * clicked profile's name, with its other fields null. The screen is shown through the list
 * screen's navigation.
 */
package talnolor;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final ProfileListScreen screen;
    public final Profile profile;

    public ProfileClickListener(ProfileListScreen screen, Profile profile) {
        this.screen = screen;
        this.profile = profile;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ProfileListScreen profileListScreen = this.screen;
        FragmentUtils.getNavigation(profileListScreen).show(ProfileLocationScreen.Companion.newInstance(false, new Profile(null, this.profile.name, null, null, null, null, null, 253)), 7);
    }
}
