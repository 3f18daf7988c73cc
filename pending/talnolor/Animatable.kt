package talnolor

import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.MutatorMutex
import androidx.compose.runtime.mutableStateOf

/**
 * Holds a value of type T animated through its vector form V, with the running flag and value kept
 * in Compose state.
 */
internal class Animatable<T, V : AnimationVector> constructor(
    initialValue: T,
    val converter: TwoWayConverter<T, V>,
    private val visibilityThreshold: T? = null
) {
    private val animationState: AnimationState<T, V> =
        AnimationState(converter, initialValue)
    private val internalIsRunning = mutableStateOf(false)
    private val internalValue = mutableStateOf(initialValue)

    private val mutatorMutex: MutatorMutex = MutatorMutex()
    private val defaultSpringSpec: SpringSpec<T> =
        SpringSpec(
            visibilityThreshold = visibilityThreshold
        )

    // Shared "no lower bound" vector matching the dimension of the velocity vector.
    @Suppress("UNCHECKED_CAST")
    private val negativeInfinityBounds: V = when (animationState.velocityVector) {
        is AnimationVector1D -> sj.e
        is AnimationVector2D -> sj.f
        is AnimationVector3D -> sj.g
        else -> sj.h
    } as V

    // Shared "no upper bound" vector matching the dimension of the velocity vector.
    @Suppress("UNCHECKED_CAST")
    private val positiveInfinityBounds: V = when (animationState.velocityVector) {
        is AnimationVector1D -> sj.a
        is AnimationVector2D -> sj.b
        is AnimationVector3D -> sj.c
        else -> sj.d
    } as V

    /**
     * The lower bound the animation value is clamped to. Unbounded by default.
     */
    private val lowerBound: V = negativeInfinityBounds

    /**
     * The upper bound the animation value is clamped to. Unbounded by default.
     */
    private val upperBound: V = positiveInfinityBounds

    /**
     * The current value of the animation. This property is __read-only__. To set the value, use
     * [snapTo].
     */
    val value: T get() = animationState.value

    /**
     * Returns anim unchanged unless a bound differs from the unbounded default and some component
     * lies outside it.
     */
    private fun clampToBounds(anim: T): T {
        // Only clamp when at least one bound differs from the unbounded default.
        if (lowerBound != negativeInfinityBounds ||
            upperBound != positiveInfinityBounds
        ) {
            val vec = converter.convertToVector(anim)

            // Tracks whether any component moved, so convertFromVector runs only when a value
            // really changed.
            var clampNeeded = false
            for (i in 0 until vec.size) {
                if (vec[i] < lowerBound[i] || vec[i] > upperBound[i]) {
                    // Each component is clamped on its own, so a 2D value can be clamped on one
                    // axis and left alone on the other.
                    vec[i] = vec[i].coerceIn(lowerBound[i], upperBound[i])
                    clampNeeded = true
                }
            }
            if (clampNeeded) {
                val clampedAnim = converter.convertFromVector(vec)
                return clampedAnim
            }
        }

        return anim
    }

    /**
     * Zeroes the velocity and unsets the frame time, so the next animation starts from rest with
     * no frame-time offset.
     */
    private fun resetState() {
        animationState.velocityVector.reset()
        animationState.lastFrameTimeNanos = AnimationConstants.UnspecifiedTime
        internalIsRunning.value = false
    }

    /**
     * Starts an animation from the current [value] and the current velocity towards
     * [targetValue].
     */
    suspend fun animateTo(
        targetValue: T,
        animationSpec: AnimationSpec<T> = defaultSpringSpec,
        initialVelocity: T = converter.convertFromVector(animationState.velocityVector),
        block: (Animatable<T, V>.() -> Unit)? = null
    ) {
        // The animation is built before the mutex is taken, so it starts from the value and
        // velocity seen at call time.
        val anim = TargetBasedAnimation(
            animationSpec,
            converter,
            value,
            targetValue,
            converter.convertToVector(initialVelocity)
        )
        // Read outside the mutex, so it reflects the frame time of any animation still running at
        // the moment of the call.
        val startTime = animationState.lastFrameTimeNanos
        // mutate cancels an animation already holding the mutex before this one runs.
        mutatorMutex.mutate {
            try {
                runAnimation(
                    anim,
                    initialVelocity,
                    startTime,
                    block
                )
            } finally {
                // Cleared even when the animation is cancelled or throws, so the running flag
                // never stays true.
                internalIsRunning.value = false
            }
        }
    }

    /**
     * Immediately sets the [value] of this [Animatable] to the [targetValue], and cancels the
     * current running animation in this Animatable (if there is one).
     *
     * __Note:__ The _bounds_ for the animation are applied to the new [targetValue]. Therefore, if
     * this [targetValue] is outside of the _bounds_, then [value] will be set to the
     * [upperBound] or [lowerBound] respectively.
     */
    suspend fun snapTo(targetValue: T) {
        // Taking the mutex cancels any running animation before the value is replaced.
        mutatorMutex.mutate {
            resetState()
            val clampedValue = clampToBounds(targetValue)
            animationState.value = clampedValue
            internalValue.value = clampedValue
        }
    }

    /**
     * Cancels a running animation through the mutex and leaves the value where it stopped, with
     * zero velocity.
     */
    suspend fun stop() {
        mutatorMutex.mutate { resetState() }
    }
}
