/*
 * Runs infinitely repeating Compose animations on an InfiniteTransition. animateFloatState fixes
 * the start at zero and hands off to animateFloatCore, which keeps one TransitionAnimationState
 * per call site across recompositions. After each successful composition, an updater built from
 * the current inputs pushes those inputs into that state. A registration object pairs the state
 * with its transition and runs as a disposable effect. rememberSotState keeps a single
 * InfiniteTransition and calls run() on it during every composition.
 */
package talnolor

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember

/**
 * The start value is always 0f, so a targetValue of 1f runs 0f to 1f, then repeats as the spec
 * says.
 */
@Composable
public fun animateFloatState(
    transition: InfiniteTransition,
    targetValue: Float,
    animationSpec: InfiniteRepeatableSpec<Float>
): InfiniteTransition.TransitionAnimationState<Float, AnimationVector1D> =
    animateFloatCore(transition, 0.0f, targetValue, Float.VectorConverter, animationSpec)

@Composable
public fun <T : Number, V : AnimationVector> animateFloatCore(
    transition: InfiniteTransition,
    initialValue: T,
    targetValue: T,
    typeConverter: TwoWayConverter<T, V>,
    animationSpec: InfiniteRepeatableSpec<T>
): InfiniteTransition.TransitionAnimationState<T, V> {
    // This remember has no keys, so the state object is built once with the first inputs. Later
    // changes to initialValue, targetValue or animationSpec reach it only through the updater.
    val animationState = remember {
        transition.TransitionAnimationState(initialValue, targetValue, typeConverter, animationSpec)
    }
    // Rebuilt when initialValue, targetValue or animationSpec changes, and applied after each
    // successful composition.
    val updater = remember(initialValue, targetValue, animationSpec) {
        AnimationValuesUpdater(initialValue, animationState, targetValue, animationSpec)
    }
    SideEffect(updater)
    val registration = remember(transition) { AnimationRegistration(transition, animationState) }
    // animationState is the only key, and it is remembered once. The registration effect therefore
    // starts when this call enters composition and is disposed when it leaves, not on every
    // recomposition.
    DisposableEffect(animationState, registration)
    return animationState
}

@Composable
public fun rememberSotState(): InfiniteTransition {
return remember {
    InfiniteTransition()
}.apply{
    run()
}}
