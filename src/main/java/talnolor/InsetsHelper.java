/*
 * Passes mandatory system gesture insets to a window insets builder from one static helper method.
 */
package talnolor;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsHelper {
    public static void setMandatoryGestureInsets(WindowInsets.Builder builder, Insets mandatorySystemGestureInsets) {
        builder.setMandatorySystemGestureInsets(mandatorySystemGestureInsets);
    }
}
