/*
 * Icon style entry titled "ButtonOutline" that renders its sample as a ButtonOutline, passing
 * every parameter through unchanged.
 */
package talnolor

import androidx.compose.runtime.Composable

object ButtonOutlineIcon : IconStyleBase() {
    override val headerText = "ButtonOutline"

    @Composable
    override fun renderContent(size: ButtonIcon, state: ButtonIconTint, icon: Icon2?, value: Float?, text: String?, secondaryText: String?, onClick: () -> Unit) {
        // The content description is a fixed sample string, not taken from icon or text.
        ButtonOutline(
            size = size,
            state = state,
            icon = icon,
            contentDescription = "Icon content description",
            text = text,
            secondaryText = secondaryText,
            value = value,
            onClick = onClick
        )
    }
}
