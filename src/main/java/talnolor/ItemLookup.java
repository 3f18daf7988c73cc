/*
 * Looks up a FloatAnimationSpec by integer index.
 */
package talnolor;

import androidx.compose.animation.core.FloatAnimationSpec;

public interface ItemLookup {
    FloatAnimationSpec get(int index);
}
