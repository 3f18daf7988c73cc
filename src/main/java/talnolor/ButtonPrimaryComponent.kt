/*
 * Supplies the ButtonPrimary header text and renders content by forwarding every argument to
 * ButtonContent.
 */
package talnolor

import androidx.compose.runtime.Composable

object ButtonPrimaryComponent : IconStyleBase() {
    const val HEADER_TEXT = "ButtonPrimary"

    override val headerText = HEADER_TEXT

    @Composable
    override fun renderContent(
        size: ButtonIcon,
        state: ButtonIconTint,
        icon: Icon2?,
        valueTanh: Float?,
        type: String?,
        value: String?,
        onClick: () -> Unit
    ) {
        // Arguments go under different names: size to icon, state to style, icon to text, type to
        // iconName, value to url and valueTanh to size, with a fixed content description.
        ButtonContent(
            icon = size,
            style = state,
            text = icon,
            contentDescription = "Icon content description",
            iconName = type,
            url = value,
            size = valueTanh,
            onClick = onClick
        )
    }
}
