package talnolor;

import android.graphics.Typeface;

/**
 * Font loading support types.
 */
public final class FontSupport {
    private FontSupport() {
    }

    /**
     * Told about a typeface once it is loaded.
     */
    public interface Callback {
        void onLoaded(Typeface typeface);
    }
}
