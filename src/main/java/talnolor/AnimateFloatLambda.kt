/*
 * Semantics block that reports progress() as a progress bar from 0 to 1 with 0 steps. It reads the
 * current value each time it runs.
 */
package talnolor

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.progressBarRangeInfo

class AnimateFloatLambda(val progress: () -> Float) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        p1.progressBarRangeInfo = ProgressBarRangeInfo(progress(), 0.0f..1.0f, 0)
    }
}
