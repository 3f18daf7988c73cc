/*
 * Sets progress-bar semantics from the provider's current value. The range is fixed at 0 to 1, and
 * zero steps makes it continuous.
 */
package talnolor

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

class FloatAnimationLambda(
    @JvmField val `$valueProvider`: () -> Float
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // The provider is read each time this block runs, and the value is not clamped here.
        p1.progressBarRangeInfo = ProgressBarRangeInfo(`$valueProvider`(), 0.0f..1.0f, 0)
    }
}
