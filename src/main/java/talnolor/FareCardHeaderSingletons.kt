package talnolor

import androidx.compose.runtime.Composable

/** Contextual content of the fare card header component: none is shown. */
object FareCardHeaderSingletons {
    val content: @Composable () -> Unit = {}
}
