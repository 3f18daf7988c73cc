package talnolor

import androidx.compose.runtime.Composable

/** Contextual content of the headline component: none is shown. */
object HeadlineContextualContent {
    val content: @Composable () -> Unit = {}
}
