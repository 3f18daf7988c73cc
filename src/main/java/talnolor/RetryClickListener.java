/*
 * On click, launches the fragment's permission launcher with null input.
 */
package talnolor;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final LocationSearchFragment fragment;

    public RetryClickListener(LocationSearchFragment locationSearchFragment) {
        this.fragment = locationSearchFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.permissionLauncher.launch(null);
    }
}
