package talnolor;

import android.os.Bundle;
import android.view.View;

public final class OwnerClickListener implements View.OnClickListener {
    public final HostScreen owner;

    public OwnerClickListener(final HostScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final OptionsScreen screen = new OptionsScreen();
        screen.setArguments(new Bundle());
        FragmentUtils.navigator(this.owner).show(screen, 7);
    }
}
