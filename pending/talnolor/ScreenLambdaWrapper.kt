/*
 * Captures all arguments of one ScreenContent call so the call can be run later as a (Composer,
 * Int) function. invoke passes its Composer to ScreenContent and ignores its Int argument. The
 * first captured change mask gets its lowest bit set, and both masks then pass through
 * ChangedBits.update.
 */
package talnolor

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class ScreenLambdaWrapper(
    private val title: String,
    private val content: @Composable () -> Unit,
    private val screenParams: ScreenConfig,
    private val topBar: ComposableLambda,
    private val fab: ComposableLambda,
    private val snackbarHost: ComposableLambda,
    private val animate: Boolean,
    private val enabled: Boolean,
    private val style: ScreenStyle?,
    private val contentPadding: PaddingValues,
    private val backgroundConfig: BackgroundConfig?,
    private val embeddedDeeplink: ComposableLambda,
    private val changed: Int,
    private val changed1: Int
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // All arguments are positional, so their order must match ScreenContent's parameter list
        // exactly.
        ScreenContent(
            title, content, screenParams,
            topBar, fab, snackbarHost,
            animate, enabled, style,
            contentPadding, backgroundConfig, embeddedDeeplink,
            p1, ChangedBits.update(changed or 1),
            ChangedBits.update(changed1)
        )
    }
}
