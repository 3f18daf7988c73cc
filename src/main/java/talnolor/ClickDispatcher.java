package talnolor;

import android.view.View;

/** Passes a click on to its target view. */
public final class ClickDispatcher {
    private ClickDispatcher() {
    }

    public static void dispatch(View target) {
        if (target != null) {
            target.performClick();
        }
    }
}
