package talnolor

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class ComposeSlotLambda(arity: Int) : Lambda<Any>(arity), Function3<StateTransition.Segment, Composer, Int, Any> {

    override fun invoke(segment: StateTransition.Segment, composer: Composer, changed: Int): Any {
        composer.startReplaceGroup(1033023423)
        // Moving into the true state uses a 120 ms tween; every other change uses a near-instant 1
        // ms one.
        val spec = if (segment.isTransitioningTo(false, true)) {
            AnimationSpecs.tween(120, 2, Easings.standard)
        } else {
            AnimationSpecs.tween(1, 4, null)
        }
        composer.endReplaceGroup()
        return spec
    }

    companion object {
        @JvmField
        val INSTANCE = ComposeSlotLambda(3)
    }
}
