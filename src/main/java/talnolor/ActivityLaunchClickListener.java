/*
 * On click, launches through the fragment's launcher with its host activity and a bundle built
 * from the fragment.
 */
package talnolor;

import android.view.View;

public final class ActivityLaunchClickListener implements View.OnClickListener {
    public final LaunchFragment fragment;

    public ActivityLaunchClickListener(LaunchFragment launchFragment) {
        this.fragment = launchFragment;
    }

    @Override
    public final void onClick(View view) {
        LaunchFragment launchFragment = this.fragment;
        // requireActivity throws IllegalStateException if the fragment is not attached when the
        // click arrives.
        launchFragment.launcher.launch(launchFragment.requireActivity(), FragmentUtils.bundleOf(launchFragment));
    }
}
