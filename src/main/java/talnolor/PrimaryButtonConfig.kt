package talnolor

import de.talnolor.model.Icon2

/**
 * The config of the primary button of a button bar: a [ButtonConfig] whose [label] must be given,
 * as the primary button always says what it does.
 */
open class PrimaryButtonConfig(
    override val label: String,
    override val state: ButtonIconTint = ButtonIconTint.DEFAULT,
    override val icon: Icon2? = null,
    override val description: String? = null,
    override val scale: Float? = null,
    override val onClick: () -> Unit = {},
) : ButtonConfig(state, icon, label, description, scale, onClick)
