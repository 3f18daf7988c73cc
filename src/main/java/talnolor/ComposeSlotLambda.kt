/*
 * Picks the float animation spec for each segment of a Boolean transition: a 120 ms FastOutSlowIn
 * tween only for the false-to-true segment, and a 1 ms tween for every other segment, so the
 * reverse change is near-instant. The single INSTANCE serves all callers.
 */
package talnolor

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposeSlotLambda(arity: Int) : Lambda<Any>(arity), Function3<Transition.Segment<Boolean>, Composer, Int, Any> {

    override fun invoke(segment: Transition.Segment<Boolean>, composer: Composer, changed: Int): Any {
        composer.startReplaceGroup(1033023423)
        val spec = if (with(segment) { false isTransitioningTo true }) {
            tween<Float>(durationMillis = 120, easing = FastOutSlowInEasing)
        } else {
            tween<Float>(durationMillis = 1)
        }
        composer.endReplaceGroup()
        return spec
    }

    companion object {
        @JvmField
        val INSTANCE = ComposeSlotLambda(3)
    }
}
