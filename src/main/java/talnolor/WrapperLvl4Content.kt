/*
 * Composes an icon button, forwarding icon, tint choice and click handler unchanged.
 */
package talnolor

import androidx.compose.runtime.Composable

@Composable
public fun WrapperLvl4Scope.WrapperLvl4Content(
    icon: Int?,
    useColorTint: Boolean,
    onClick: () -> Unit,
) {
    WrapperIconButton(icon, useColorTint, onClick)
}
