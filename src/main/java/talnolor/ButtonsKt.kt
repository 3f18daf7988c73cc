/*
 * Lays out up to three buttons in a horizontal row from ButtonItem configurations and a
 * GroupButton renderer. MainButtonSection and SecondaryButtonSection differ only in the renderer
 * for the main button. Both delegate to ButtonRow, which places the optional left and right
 * buttons before the main one and draws each through SingleButton.
 */
@file:JvmName("ButtonsKt")

package talnolor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

@Composable
fun SingleButton(
    config: ButtonItem,
    modifier: Modifier,
    hideIcon: Boolean = false,
    button: GroupButton
) {
    // The icon is passed only when hideIcon is false, and the two null slots stay empty for every
    // button built here.
    button.invoke(
        modifier,
        config.text,
        config.drawableLeft.takeUnless { hideIcon },
        null,
        config.description,
        null,
        config.clickAction
    )
}

@Composable
fun ButtonRow(
    modifier: Modifier,
    mainButton: ButtonItem,
    leftButton: ButtonItem?,
    rightButton: ButtonItem?,
    button: GroupButton
) {
    val hasLeftButton = leftButton != null
    val hasRightButton = rightButton != null
    // When at least one side button is present, the row becomes a traversal group so accessibility
    // services move through its buttons together.
    val groupSemantics = if (hasLeftButton || hasRightButton)
        Modifier.semantics { isTraversalGroup = true }
    else Modifier
    // For example, with both side buttons the weights are 1, 1 and 2, so the main button gets half
    // the width left after the 8.dp gaps; with one side button the split is even.
    Row(
        modifier = modifier.then(groupSemantics),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        leftButton?.let {
            // A side button hides its icon when the opposite side button exists, and side buttons
            // always use defaultColors whatever renderer is passed in.
            SingleButton(leftButton, Modifier.weight(1f), hasRightButton, defaultColors)
        }
        rightButton?.let {
            SingleButton(rightButton, Modifier.weight(1f), hasLeftButton, defaultColors)
        }
        // The main button takes double width when both side buttons are shown
        SingleButton(
            mainButton, Modifier.weight(
                (if (hasLeftButton && hasRightButton) 2f else 1f)
            ), false, button
        )
    }
}

val defaultColors: GroupButton = ButtonComposables.main

@Composable
fun MainButtonSection(
    modifier: Modifier.Companion = Modifier,
    mainButtonConfig: ButtonItem,
    leftButtonConfig: ButtonItem? = null,
    rightButtonConfig: ButtonItem? = null
) {
    ButtonRow(modifier, mainButtonConfig, leftButtonConfig, rightButtonConfig, defaultColors)
}

@Composable
fun SecondaryButtonSection(
    modifier: Modifier = Modifier,
    buttonSecondaryConfig: ButtonItem,
    leftButtonConfig: ButtonItem? = null,
    rightButtonConfig: ButtonItem? = null
) {
    ButtonRow(modifier, buttonSecondaryConfig, leftButtonConfig, rightButtonConfig, ButtonComposables.secondary)
}
