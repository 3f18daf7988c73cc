/*
 * Supplies the preview's header text and renders its content by passing each received setting
 * straight to DestructiveButton.
 */
package talnolor

import androidx.compose.runtime.Composable

object DestructiveButtonPreview : IconStyleBase() {
    override val headerText: String = "ButtonDestructive"

    @Composable
    override fun renderContent(
        size: ButtonIcon,
        state: ButtonIconTint,
        icon: Icon2?,
        iconSize: Float?,
        label: String?,
        description: String?,
        onClick: () -> Unit
    ) {
        // The content description is a fixed text rather than a received parameter, so every
        // rendered button announces the same text.
        DestructiveButton(
            size = size,
            state = state,
            icon = icon,
            contentDescription = "Icon content description",
            label = label,
            description = description,
            iconSize = iconSize,
            onClick = onClick
        )
    }
}
