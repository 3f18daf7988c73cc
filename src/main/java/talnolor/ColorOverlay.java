package talnolor;

import androidx.compose.runtime.Composer;

/**
 * Tints a surface colour for its elevation level (as Material does in a dark theme), inside a
 * composition.
 */
public interface ColorOverlay {
    long apply(long color, float level, Composer composer, int changed);
}
