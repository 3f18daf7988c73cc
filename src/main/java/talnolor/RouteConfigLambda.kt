package talnolor

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec
import kotlin.jvm.internal.Lambda

class RouteConfigLambda(arity: Int) : Lambda<Unit>(arity), Function1<KeyframesSpec.KeyframesSpecConfig<Float>, Unit> {
    companion object {
        @JvmField
        val DEFAULT = RouteConfigLambda(1)
    }

    override fun invoke(it: KeyframesSpec.KeyframesSpecConfig<Float>) {
        // Over 1332 ms the value eases from 0 to 290 in the first 666 ms (the spin of a circular progress indicator).
        it.durationMillis = 1332

        with(it) { (0f at 0) using FastOutSlowInEasing }

        // Runs after the zero entry's easing is set.
        with(it) { 290f at 666 }
    }
}
