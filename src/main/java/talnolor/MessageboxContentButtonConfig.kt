/*
 * Message box content that describes a button: its size, tint state, optional icon, label, subline
 * and progress, and a required click callback.
 */
package talnolor

import de.talnolor.model.Icon2

data class MessageboxContentButtonConfig(
    val size: ButtonIcon = ButtonIcon.MEDIUM,
    val state: ButtonIconTint = ButtonIconTint.DEFAULT,
    val icon: Icon2? = null,
    val iconContentDescription: String? = null,
    val labelText: String? = null,
    val sublineText: String? = null,
    val progress: ButtonIconProgress? = null,
    val onClick: () -> Unit
) : MessageBoxContentConfig()
