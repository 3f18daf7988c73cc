/*
 * Draws a themed message box: a bordered, rounded, optionally clickable panel with a leading icon,
 * title, body text, trailing icon and up to three buttons or links beneath. MessageBox reads the
 * theme from LocalMessageBoxTheme and maps the variant to six colours before laying anything out,
 * so every child is tinted consistently. MessageBoxConfig unpacks a MessageBoxState into a
 * MessageBox call.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * Optional parts are laid out only when they are non-null or non-empty, so a call with just
 * variant and text gives a single block of body text inside the padded frame.
 */
@Composable
fun MessageBox(
    modifier: Modifier = Modifier,
    variant: MessageBoxVariant,
    title: String? = null,
    text: String,
    icon: Icon2? = null,
    iconDescription: String? = null,
    endIcon: Icon2? = null,
    endIconDescription: String? = null,
    buttons: List<MessageBoxContentConfig> = emptyList(),
    singleLine: Boolean = false,
    endIconClick: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Each of the six colour lookups below reads from this one theme snapshot.
    val theme: MessageBoxTheme = LocalMessageBoxTheme.current
    // NEUTRAL has no tinted fill; the other four variants read their own messagebox palette entry.
    val background = when (variant) {
        MessageBoxVariant.OVERLINE -> theme.colors.messagebox.overline.background
        MessageBoxVariant.INFO -> theme.colors.messagebox.info.background
        MessageBoxVariant.ERROR -> theme.colors.messagebox.error.background
        MessageBoxVariant.SUCCESS -> theme.colors.messagebox.success.background
        MessageBoxVariant.NEUTRAL -> Color.Transparent
    }

    // With NEUTRAL both fill and border are transparent, so the box has no visible frame and only
    // its padding sets it apart.
    val borderColor = when (variant) {
        MessageBoxVariant.OVERLINE -> theme.borders.messagebox.overline.color
        MessageBoxVariant.INFO -> theme.borders.messagebox.info.color
        MessageBoxVariant.ERROR -> theme.borders.messagebox.error.color
        MessageBoxVariant.SUCCESS -> theme.borders.messagebox.success.color
        MessageBoxVariant.NEUTRAL -> Color.Transparent
    }

    // Used only in the button colours further down; NEUTRAL falls back to the theme's primary
    // border outline.
    val outlineColor = when (variant) {
        MessageBoxVariant.OVERLINE -> theme.colors.messagebox.overline.outline
        MessageBoxVariant.INFO -> theme.colors.messagebox.info.outline
        MessageBoxVariant.ERROR -> theme.colors.messagebox.error.outline
        MessageBoxVariant.SUCCESS -> theme.colors.messagebox.success.outline
        MessageBoxVariant.NEUTRAL -> theme.colors.border.primary.outline
    }

    // NEUTRAL shares one content colour for icon and text.
    val iconTint = when (variant) {
        MessageBoxVariant.OVERLINE -> theme.colors.messagebox.overline.icon
        MessageBoxVariant.INFO -> theme.colors.messagebox.info.icon
        MessageBoxVariant.ERROR -> theme.colors.messagebox.error.icon
        MessageBoxVariant.SUCCESS -> theme.colors.messagebox.success.icon
        MessageBoxVariant.NEUTRAL -> theme.colors.neutral.content
    }

    val textColor = when (variant) {
        MessageBoxVariant.OVERLINE -> theme.colors.messagebox.overline.content
        MessageBoxVariant.INFO -> theme.colors.messagebox.info.content
        MessageBoxVariant.ERROR -> theme.colors.messagebox.error.content
        MessageBoxVariant.SUCCESS -> theme.colors.messagebox.success.content
        MessageBoxVariant.NEUTRAL -> theme.colors.neutral.content
    }

    // Applied to the trailing icon and passed to buttons as their fourth colour.
    val endIconColor = when (variant) {
        MessageBoxVariant.OVERLINE -> theme.colors.messagebox.overline.action
        MessageBoxVariant.INFO -> theme.colors.messagebox.info.action
        MessageBoxVariant.ERROR -> theme.colors.messagebox.error.action
        MessageBoxVariant.SUCCESS -> theme.colors.messagebox.success.action
        MessageBoxVariant.NEUTRAL -> theme.colors.neutral.action
    }

    // Modifier order matters: border and background share the same corner shape, and clickable
    // comes before padding, so the 8dp inset is part of the tappable area.
    Column(
        modifier = modifier
            .border(1.dp, borderColor, RoundedCornerShape(theme.shapes.messagebox.cornerRadius))
            .background(background, RoundedCornerShape(theme.shapes.messagebox.cornerRadius))
            .let {
                // Without onClick no clickable modifier is attached, so the box shows no ripple
                // and exposes no click action.
                if (onClick != null) {
                    it.clickable { onClick() }
                } else {
                    it
                }
            }
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
    ) {
        // Merging descendants makes the icon, title and text read as one accessibility node.
        Row(
            modifier = Modifier
                .semantics(mergeDescendants = true) {},
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.Top,
        ) {
            icon?.also {
                IconView(
                    icon = icon,
                    contentDescription = iconDescription,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint,
                )
            }

            // Weight 1f gives the text column all width left over after the fixed 24dp and 20dp
            // icons, which keeps the trailing icon at the far end.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.Top),
            ) {
                title?.also {
                    StyledText(
                        text = title,
                        style = theme.typography.text.standard.small.bold,
                        color = textColor,
                    )
                }

                // Only the body goes through formatAnnotation; the title is drawn as given. With
                // singleLine it is cut to one line ending in an ellipsis; otherwise it may wrap
                // without limit.
                StyledText(
                    text = text.formatAnnotation(),
                    style = theme.typography.text.standard.small.regular,
                    color = textColor,
                    maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                    overflow = if (singleLine) TextOverflow.Ellipsis else TextOverflow.Clip,
                )
            }

            // The trailing icon gets a Button role and click handler only when endIconClick is
            // set; otherwise it is decoration.
            endIcon?.also {
                IconView(
                    icon = endIcon,
                    contentDescription = endIconDescription,
                    modifier = Modifier
                        .size(20.dp)
                        .let {
                            if (endIconClick != null) {
                                it.clickable(role = Role.Button) { endIconClick() }
                            } else {
                                it
                            }
                        },
                    tint = endIconColor,
                )
            }
        }

        // An empty list adds neither the spacer nor any row or column.
        if (buttons.isNotEmpty()) {
            ContentSpacer(ContentSpacing.BUTTON)
            // The type of the first entry decides whether buttons or links are shown; at most three are rendered
            if (buttons.first() is MessageboxContentButtonConfig) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Every entry is cast to the button config before the index check, so a link
                    // entry anywhere in the list throws ClassCastException, even past the third.
                    buttons.forEachIndexed { index, config ->
                        config as MessageboxContentButtonConfig
                        // Each shown button takes weight 1f, so two buttons get half the row each
                        // and three get a third; with five, indexes 3 and 4 are cast but not
                        // drawn.
                        if (index < 3) {
                            // The buttons reuse the box's fill, outline, text and action colours
                            // so they match the variant.
                            ButtonView(
                                modifier = Modifier.weight(1f),
                                type = config.type,
                                style = config.style,
                                icon = config.icon,
                                iconDescription = null,
                                text = config.text,
                                endIcon = null,
                                colors = ButtonViewColors(background, outlineColor, textColor, endIconColor),
                                onClick = config.onClick,
                            )
                        }
                    }
                }
            } else {
                Column {
                    // Links stack vertically under the same rule: every entry must be a link
                    // config, and only indexes 0 to 2 are drawn.
                    buttons.forEachIndexed { index, config ->
                        config as MessageboxContentLinkConfig
                        if (index < 3) {
                            LinkView(
                                text = config.text,
                                url = config.url,
                                onClick = config.onClick,
                                color = config.color,
                                style = config.style,
                                tint = config.tint,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Passes null for both icon descriptions and leaves modifier at its default, so icons from a
 * MessageBoxState carry no content description.
 */
@Composable
fun MessageBoxConfig(
    config: MessageBoxState,
) = MessageBox(
    variant = config.variant,
    title = config.title,
    text = config.text,
    icon = config.icon,
    iconDescription = null,
    endIcon = config.endIcon,
    endIconDescription = null,
    buttons = config.buttons,
    singleLine = config.singleLine,
    endIconClick = config.endIconClick,
    onClick = config.onClick,
)
