/*
 * Draws a selectable chip in Compose. ChipWithConfig unpacks a ChipConfig into ChipContent, which
 * picks a selected or unselected color set, animates it through the theme's button styles and
 * paints a rounded, bordered box. Inside the box, a row holds the state indicator, a single-line
 * label and an optional icon, and a progress indicator sits over the row while loading. Clicks are
 * accepted only in the DEFAULT state.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun ChipWithConfig(modifier: Modifier, config: ChipConfig) {
    // Fields are passed by position, so their order must match ChipContent's parameter list after
    // the modifier.
    ChipContent(
        modifier,
        config.style,
        config.state,
        config.label,
        config.selected,
        config.icon,
        config.iconSize,
        config.onClick
    )
}

@Composable
fun ChipContent(
    modifier: Modifier = Modifier,
    style: ChipStyle,
    state: ButtonState = ButtonState.DEFAULT,
    label: String,
    selected: Boolean = false,
    icon: Icon2?,
    iconSize:Float? = null,
    onClick: () -> Unit = {},
) {
    val theme = ChipTheme.buttonStyles

    // Emphasis is fixed at NEUTRAL, so only selection and state change the animated colors.
    val emphasis: ButtonEmphasis = ButtonEmphasis.NEUTRAL

    // Selected chips take highlightColors and unselected ones take colors. Both are copied into a
    // ColorSet in the order background, border, content, accent.
    val selectedColorSet = if (selected) {
        val colors = ChipTheme.highlightColors.chip.selected
        ColorSet(colors.background, colors.border, colors.content, colors.accent)
    } else {
        val colors = ChipTheme.colors.chip.unselected
        ColorSet(colors.background, colors.border, colors.content, colors.accent)
    }

    // The animated value is cast to ColorSet wherever it is read, so animatedColors must return a
    // ColorSet here or every cast throws.
    val buttonBackgroundColors = theme.animatedColors(selectedColorSet, state, emphasis)


    // Clip, border and background share this one shape so that their outlines line up.
    val shape = RoundedCornerShape(ChipTheme.shapes.chip.cornerRadius)
    Box(
        modifier = modifier
            .clip(shape)
            .border(
                width = ChipTheme.shapes.chip.borderWidth,
                color = (buttonBackgroundColors.value as ColorSet).borderColor,
                shape = shape
            )
            .background(
                color = (buttonBackgroundColors.value as ColorSet).backgroundColor,
                shape = shape
            )
    ) {
        // The Checkbox role and merged semantics carrying selected make accessibility services
        // read the row as one checkable item. In LOADING or any other non-DEFAULT state the click
        // is disabled.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            modifier = Modifier
                .clickable(
                    enabled = state == ButtonState.DEFAULT,
                    role = Role.Checkbox,
                    onClick = { onClick() }
                )
                .semantics(mergeDescendants = true) { this.selected = selected }
                .defaultMinSize(minHeight = 36.dp)
                .padding(horizontal = 8.dp),
        ) {
            // The indicator, label and icon all read the same animated color set, so they change
            // color together.
            style.ChipIndicator(
                buttonState = state,
                colorSet = (buttonBackgroundColors.value as ColorSet),
                selected = selected
            )
            ChipText(
                text = label,
                style = ChipTheme.typography.label.medium.regular,
                textColor = (buttonBackgroundColors.value as ColorSet).contentColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // The icon is always 20dp. iconSize goes only to the progress indicator below.
            icon?.let {
                IconImage(
                    icon = icon,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = (buttonBackgroundColors.value as ColorSet).contentColor
                )
            }
        }
        // It is declared after the row inside the Box, so it is drawn on top of the chip content.
        // It shows only while state is LOADING.
        ProgressIndicator(iconSize, 26, state == ButtonState.LOADING)
    }
}
