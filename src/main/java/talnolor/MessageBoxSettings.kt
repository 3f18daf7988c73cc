/*
 * Singleton settings provider for a message box preview. It declares six cycling properties
 * through the base class helpers, each keyed by name, and supplies a shared composable plus TAG as
 * the header text.
 */
package talnolor

import androidx.compose.runtime.Composable

public object MessageBoxSettings : PropertyProvider() {
    /**
     * TAG comes first among the fields, so it is initialized before the properties below and
     * before headerText reads it.
     */
    public val TAG: String = "MessageboxSmallGroup"

    /**
     * This is the only property given an upper bound, passed as to = 3.
     */
    public val messageBoxCountProperty: CyclingStateHolder<Int> = getItemCountProperty("messageBoxCount", to = 3)
    public val positionProperty: CyclingStateHolder<MessageBoxPosition> = getEnumProperty("position", MessageBoxPosition.DEFAULT)
    public val singleLineProperty: CyclingStateHolder<Boolean> = getBooleanProperty("singleLine")
    public val variantProperty: CyclingStateHolder<MessageIconStyle> = getEnumProperty("variant", MessageIconStyle.DEFAULT)
    public val textProperty: CyclingStateHolder<String> = getStringWithHtmlProperty("text")
    public val hasIconProperty: CyclingStateHolder<Boolean> = getBooleanProperty("hasIcon")

    override fun ContextualContent(): @Composable () -> Unit {
        return MessageBoxSingletons.contextualContent
    }

    override val headerText: String
        get() = TAG
}
