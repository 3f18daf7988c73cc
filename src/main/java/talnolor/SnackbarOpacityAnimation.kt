package talnolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D

/**
 * Animates the opacity to fully visible or fully hidden, then calls [onFinished].
 */
suspend fun SnackbarOpacityAnimation(
    opacityAnimatable: Animatable<Float, AnimationVector1D>,
    targetVisible: Boolean,
    scope: AnimationSpec<Float>,
    onFinished: () -> Unit,
) {
    opacityAnimatable.animateTo(
        targetValue = if (targetVisible) 1f else 0f,
        animationSpec = scope,
    )
    // Runs only after animateTo returns normally; if the animation is cancelled, animateTo throws
    // and onFinished is skipped.
    onFinished()
}
