/*
 * Declares the named properties of the connection summary component, with NAME as header text and
 * no contextual content.
 */
package talnolor

import androidx.compose.runtime.Composable

object ConnectionSummaryHeader : PropertyProvider() {
    const val NAME = "ConnectionSummary"
    val isInteractive = getBooleanProperty("isInteractive")
    val isClickable = getBooleanProperty("isClickable")
    val startText = getStringProperty("startText")
    val destinationText = getStringProperty("destinationText")
    val viaText = getNullableStringProperty("viaText")

    /**
     * Returns an empty composable, so nothing is drawn.
     */
    override fun ContextualContent(): @Composable () -> Unit = {
    }

    override val headerText: String
        get() = NAME
}
