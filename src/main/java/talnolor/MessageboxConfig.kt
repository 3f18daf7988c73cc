package talnolor

import de.talnolor.model.Icon2

/**
 * Configuration of a message box.
 */
internal data class MessageboxConfig(
    val variant: MessageBoxVariant,
    val title: String?,
    val text: String,
    val iconLeft: Icon2?,
    val iconLeftDescription: String? = null,
    val iconRight: Icon2?,
    val iconRightDescription: String? = null,
    val contentConfig: List<MessageBoxContentConfig>,
    val isSingleLine: Boolean,
    val iconRightAction: (() -> Unit)?,
    val action: (() -> Unit)?
)
