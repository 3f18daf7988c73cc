/*
 * Declares the editable shortcut properties, with variant defaulting to DEFAULT, and supplies the
 * shortcut's composable contextual content.
 */
package talnolor

import androidx.compose.runtime.Composable

object ShortcutItem : PropertyProvider() {
    override val headerText = "Shortcut"
    val variantProperty = getEnumProperty("variant", ShortcutVariant.DEFAULT)
    val textProperty = getNullableStringProperty("text")
    val hasIconProperty = getBooleanProperty("hasIcon")
    val itemCountProperty = getItemCountProperty()

    override fun ContextualContent(): @Composable () -> Unit {
        return ShortcutComposables.contextualContent
    }
}
