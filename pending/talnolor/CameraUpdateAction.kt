/*
 * Wraps one animation frame step as a function of the frame time, forwarding it with the fixed
 * zoom scale to doAnimationFrameWithScale.
 */
package talnolor

import kotlin.jvm.internal.Ref

class CameraUpdateAction(
    val mapRef: Ref.ObjectRef<AnimationScope<Any?, Any?>>,
    val zoom: Float,
    val source: Animation<Any?, Any?>,
    val target: AnimationState<Any?, Any?>,
    val onUpdate: (AnimationScope<Any?, Any?>) -> Unit
) : Function1<Long, Unit> {
    override fun invoke(durationMillis: Long) {
        // The ref must hold a scope before any call; a null element throws here.
        val map: AnimationScope<Any?, Any?> = mapRef.element!!
        SuspendAnimationKt.doAnimationFrameWithScale(
            map,
            durationMillis,
            zoom,
            source,
            target,
            onUpdate
        )
    }
}
