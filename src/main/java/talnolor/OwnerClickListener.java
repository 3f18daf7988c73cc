/*
 * On click, opens a new PreprocessorOptionsScreen with empty arguments through the owner
 * fragment's navigation, passing 7 to show.
 */
package talnolor;

import android.os.Bundle;
import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final BaseFragment owner;

    public OwnerClickListener(final BaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final PreprocessorOptionsScreen screen = new PreprocessorOptionsScreen();
        screen.setArguments(new Bundle());
        FragmentUtils.getNavigation(this.owner).show(screen, 7);
    }
}
