/*
 * Carries a button's tint state, icon, texts, scale and click action, each open and defaulted so
 * subclasses can override it.
 */
package talnolor

import de.talnolor.model.Icon2

open class ButtonConfig(
    open val state: ButtonIconTint = ButtonIconTint.DEFAULT,
    open val icon: Icon2? = null,
    open val label: String? = null,
    open val description: String? = null,
    open val scale: Float? = null,
    open val onClick: () -> Unit = {},
)
