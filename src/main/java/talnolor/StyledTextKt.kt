/*
 * Outlined-button text element that resolves the passed ColorSet2 against the theme's
 * outlined-button colors. It then hands everything, with the theme's small button text style, to
 * StyledTextLayout.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * onClick has no default and must always be passed, though it may be null.
 */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    size: ButtonIcon = ButtonIcon.MEDIUM,
    type: ButtonIconTint = ButtonIconTint.DEFAULT,
    headerAppearance: Icon2? = null,
    contentAppearance: String? = null,
    text: String,
    secondaryText: String? = null,
    secondaryTextSpacing: Float? = null,
    colors: ColorSet2 = ColorSet2(),
    maxLines: Int = 1,
    onClick: (() -> Unit)?
) {
    // These four theme colors are used only as fallbacks for colors left unset in colors.
    val background = TalnolorTheme.colors().button.outlined.background
    val content = TalnolorTheme.colors().button.outlined.content
    val border = TalnolorTheme.colors().button.outlined.border
    val icon = TalnolorTheme.colors().button.outlined.icon
    // Each Color.Unspecified entry is replaced by the matching theme color, while a set color is
    // kept as given. For example, a set border with an Unspecified background keeps the border and
    // takes the theme background. highlight has no theme counterpart, so it stays Unspecified
    // unless set.
    StyledTextLayout(
        modifier,
        ColorSet2(
            if (colors.background != Color.Unspecified) colors.background else background,
            if (colors.content != Color.Unspecified) colors.content else content,
            if (colors.border != Color.Unspecified) colors.border else border,
            if (colors.icon != Color.Unspecified) colors.icon else icon,
            if (colors.highlight != Color.Unspecified) colors.highlight else Color.Unspecified
        ),
        TalnolorTheme.typography().button.small.textStyle,
        size,
        type,
        headerAppearance,
        contentAppearance,
        text,
        secondaryText,
        secondaryTextSpacing,
        maxLines,
        onClick
    )
}
