/*
 * Creates a WindowInsetsAnimation.Bounds with the first Insets as the lower bound and the second
 * as the upper bound.
 */
package talnolor;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

public final class InsetsBoundsFactory {
    public static WindowInsetsAnimation.Bounds forDispatchMode(Insets insets, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets, insets2);
    }
}
