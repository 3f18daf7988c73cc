/*
 * Describes a tab demo component through properties from PropertyProvider: flags, a nullable
 * label, a tab count and a count cycling through labelled values, where "hide" maps to -1. The
 * header shows the tag.
 */
package talnolor

import androidx.compose.runtime.Composable
import kotlin.Pair as LabeledValue

object TabComponent: PropertyProvider() {
    val TAG = "Tab"
    val showIconProperty = getBooleanProperty("showIcon")
    val labelProperty  = getNullableStringProperty("label")
    val tabCountProperty = getItemCountProperty("tabs", 6)
    val loadingProperty = getBooleanProperty("loading")
    
    val countProperty: CyclingStateHolder<Int> = getProperty("count", listOf(
        LabeledValue("hide", -1),
        LabeledValue("123", 123),
        LabeledValue("123456", 123456),
    ))

    override val headerText get() = TAG

    override fun ContextualContent(): @Composable () -> Unit = {
    }
}
