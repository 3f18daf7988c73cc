package talnolor

import androidx.compose.runtime.Composable

/** Shared content of the message box component: as with the fare card, no contextual content is shown. */
object MessageBoxSingletons {
    val contextualContent: @Composable () -> Unit = {}
}
