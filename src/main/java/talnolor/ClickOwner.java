package talnolor;

import android.view.View;

/** Owns the view whose click it passes on. */
public class ClickOwner {
    public View target;
}
