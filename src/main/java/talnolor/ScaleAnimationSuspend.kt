/*
 * Animates the scale to 1 when the target is visible and to 0.8 otherwise, suspending until
 * animateTo ends.
 */
package talnolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

suspend fun ScaleAnimationSuspend(
    animatable: Animatable<Float, AnimationVector1D>,
    targetVisible: Boolean,
    spec: AnimationSpec<Float>
) {
    val v = if (targetVisible) 1f else 0.8f
    animatable.animateTo(v, spec)
}
