package talnolor;

import android.view.View;

/**
 * Owns the view that a {@link HideViewRunnable} hides.
 */
public class HideViewOwner {
    public final View view;

    public HideViewOwner(View view) {
        this.view = view;
    }
}
