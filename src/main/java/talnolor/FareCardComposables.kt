package talnolor

import androidx.compose.runtime.Composable

/** Contextual content of the fare card component: as with the fare card header, none is shown. */
object FareCardComposables {
    val contextualContent: @Composable () -> Unit = {}
}
