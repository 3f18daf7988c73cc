/*
 * Sets up an 1800 ms float animation that reaches 0 at 1267 ms, then eases with FastOutSlowIn to 1
 * at 1800 ms.
 */
package talnolor

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

public class KeyframeInitializer() : Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    public override operator fun invoke(keyframes: KeyframesSpec.KeyframesSpecConfig<Float>): Unit {
        keyframes.durationMillis = 1800
        val keyframe = with(keyframes) { 0.0f at 1267 }
        // The easing applies to the segment starting at this keyframe.
        with(keyframes) { keyframe using FastOutSlowInEasing }
        with(keyframes) { 1.0f at 1800 }
    }
}
