/*
 * Builds Params from the given builder and discards the result.
 */
package talnolor;

import android.text.PrecomputedText;

public final class TextParamsCompat {
    public static void build(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
