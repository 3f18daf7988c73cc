/*
 * Draws a compact label strip with a leading icon. showSignetContent drops blank annotations,
 * draws the first with the icon through showLabelGroup, and passes the rest to
 * showLabelsWithTitle, whose measure policy shows as many labels as fit and swaps the overflow for
 * an ellipsis label. A trailing icon or content and a title and subtitle row are added only while
 * label text is shown. showSimpleSignet and showSignetWithIcon only map their arguments onto
 * showSignetContent.
 */
package talnolor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.talnolor.android.nxtcomponents.R

/**
 * Draws the icon and the first label as one background piece. With fewer than two labels all
 * corners are rounded; otherwise only the start side is, so the piece joins flush with the
 * following labels, whose end is rounded by showPaddedLabel.
 */
@Composable
fun showLabelGroup(labels: ArrayList<String>, showText: Boolean, color: Color, iconSize: Dp, leadingIcon: ImageVector, leadingIconA11y: String?, bold: Boolean) {

    // A single label gets fully rounded corners, otherwise only the start side is rounded
    val shape = if (labels.size < 2) {
        RoundedCornerShape(AppTheme.shapes.signet.cornerRadius)
    } else {
        RoundedCornerShape(
            topStart = AppTheme.shapes.signet.cornerRadius,
            bottomStart = AppTheme.shapes.signet.cornerRadius
        )
    }
    val mainLabel = labels.firstOrNull()

    // Joins the icon description and the main label with a space, using empty strings for nulls.
    // For example, a null description and label "A" give " A". The text is attached only in the
    // bold branch below.
    val accessibilityText =         stringResource(R.string.nxt_a11y_signets_unavailable, (leadingIconA11y ?: "") + " " + (mainLabel ?: ""))

    // Bold marks the selected state: a 1dp outline is drawn behind the content and the merged
    // description is set.
    val selectionModifier = if (bold) {
        val outlineColor = AppTheme.accentColors.selection.main.outline
        Modifier
            .drawBehind { drawRect(color = outlineColor, style = Stroke(width = 1.dp.toPx())) }
            .semantics { contentDescription = accessibilityText }
    } else {
        Modifier
    }

    // Gives 6dp end padding when text follows the icon and 2dp when only the icon is drawn.
    val endPadding = 6.dp.takeIf { showText } ?: 2.dp

    Row(modifier = Modifier
        .background(color, shape)
        .then(selectionModifier)
        .padding(start = 2.dp, top = 2.dp, end = endPadding, bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically) {

        Icon(
            leadingIcon, contentDescription = leadingIconA11y, modifier = Modifier.size(iconSize), tint = Color.Unspecified
        )

        // Needs both the flag and a label, so an empty list shows just the icon even if showText
        // is true.
        if (showText && mainLabel != null) {
            showStyledText(mainLabel, bold)
        }
    }
}

@Composable
fun showLabelsWithTitle(
    modifier: Modifier, annotations: List<String>, color: Color, colors: List<Color>, minHeight: Dp, itemSpacing: Dp = 1.dp,
) {
    // With no extra labels nothing is composed, not even the ellipsis.
    if (annotations.isEmpty()) {
        return
    }
    // Places the labels in a row; when they don't all fit, the trailing ellipsis takes the place of the overflowing ones
    val measurePolicy = remember(itemSpacing) {
        MeasurePolicy { measurables, constraints ->
            val childConstraints = constraints.copy(minWidth = 0, minHeight = 0)
            val placeables = measurables.map { it.measure(childConstraints) }
            // The last child is the ellipsis, which depends on the order of the Layout content
            // below.
            val labelPlaceables = placeables.dropLast(1)
            val ellipsis = placeables.last()
            val spacing = itemSpacing.roundToPx()

            // Total width with gaps. For example, labels of 40, 50 and 30 px with 1 px spacing
            // give 122 px.
            val fullWidth = labelPlaceables.sumOf { it.width } + spacing * (labelPlaceables.size - 1)
            // When everything fits, the ellipsis is left out of the visible list, so it is never
            // placed or drawn.
            val visible = if (fullWidth <= constraints.maxWidth) {
                labelPlaceables
            } else {
                val fitting = mutableListOf<Placeable>()
                // Starts with the ellipsis width reserved. For example, with maxWidth 100 and a 20
                // px ellipsis, a 40 px label needs 61 and fits, then a 50 px label would need 112
                // and stops the loop. The result is the 40 px label plus the ellipsis.
                var usedWidth = ellipsis.width
                for (placeable in labelPlaceables) {
                    // Stops at the first label that does not fit, so narrower labels after it are
                    // never tried and the order is kept.
                    if (usedWidth + placeable.width + spacing > constraints.maxWidth) break
                    fitting += placeable
                    usedWidth += placeable.width + spacing
                }
                fitting + ellipsis
            }

            // Sums the visible widths plus the gaps between them, clamped to the constraints. The
            // coerceAtLeast keeps an empty list from adding a negative gap. The example above
            // gives 40 + 20 + 1 = 61.
            val width = (visible.sumOf { it.width } + spacing * (visible.size - 1).coerceAtLeast(0))
                .coerceIn(constraints.minWidth, constraints.maxWidth)
            // Uses the tallest visible child, or 0 when none is visible, and each child is centred
            // vertically within that height.
            val height = (visible.maxOfOrNull { it.height } ?: 0)
                .coerceIn(constraints.minHeight, constraints.maxHeight)
            layout(width, height) {
                var x = 0
                visible.forEach { placeable ->
                    placeable.placeRelative(x, (height - placeable.height) / 2)
                    x += placeable.width + spacing
                }
            }
        }
    }
    // The labels must come first and the ellipsis last, because the measure policy takes the last
    // child as the ellipsis.
    Layout(
        content = {
            showLabelColumn(annotations, color, colors, minHeight)

            showPaddedLabel("…", color, minHeight)
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}


@Composable
fun showLabelColumn(
    labels: List<String>, color: Color, colors: List<Color>, minHeight: Dp
) {

    // Indexes here count from the second annotation, because the caller drops the first. So
    // colors[0] tints the second annotation overall.
    labels.forEachIndexed { index, label ->

        val backgroundColor: Color = colors.elementAtOrNull(index)?.let { customColor ->
            customColor.copy(alpha = 0.16f)
        } ?: color

        // Every label except the last has square corners, so consecutive labels form one strip
        // with a rounded end.
        if (index != labels.lastIndex) {
            showTintedLabel(
                text = label, color = backgroundColor, minHeight = minHeight
            )
        }
        else {
            // The last label gets rounded end corners
            showPaddedLabel(
                text = label, color = backgroundColor, minHeight = minHeight
            )
        }
    }
}



/**
 * Content takes precedence over the icon, and both get a 7dp leading gap. With neither, nothing is
 * drawn.
 */
@Composable
fun showLeadingIconOrContent(
    content: (@Composable () -> Unit)?, icon: ImageVector?
) {
    if (content != null) {
        Spacer(modifier = Modifier.width(7.dp))
        content()
    } else if (icon != null) {
        Icon(
            imageVector = icon, contentDescription = null, modifier = Modifier
            .padding(start = 7.dp)
            .size(16.dp),
            tint = AppTheme.colors.content.primary
        )
    }
}

@Composable
fun showSubtitleRow(
    title: String, subtitle: String?, subtitleIcon: IconSpec?
) {
    // Title on its own line, with the subtitle row beneath.
    Text(
        text = title,
        style = AppTheme.typography.label.small.primary.style,
        modifier = Modifier.padding(bottom = 2.dp),
        color = AppTheme.colors.content.primary,
    )
    Row(
        horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.Top
    ) {
        if (subtitle != null) {
            // The weight makes the subtitle fill the remaining width, which pushes the optional
            // icon to the row end.
            Text(
                text = subtitle,
                style = AppTheme.typography.label.small.secondary.style,
                modifier = Modifier.weight(1F),
                color = AppTheme.colors.content.secondary,
            )

            // The icon is shown only together with a subtitle and is re-tinted to the secondary
            // content colour.
            if (subtitleIcon != null) {
                IconSpecView(subtitleIcon.copy(tint = AppTheme.colors.content.secondary))
            }
        }
    }
}

@Composable
fun showTintedLabel(
    text: String, color: Color, minHeight: Dp,
) {
    // Square-cornered label whose height is at least minHeight plus the 2dp top and bottom
    // padding.
    Box(
        Modifier
            .background(color)
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .defaultMinSize(minHeight = minHeight),
        contentAlignment = Alignment.CenterStart
    ) {
        showStyledText(text = text, bold = false)
    }
}

@Composable
fun showStyledText(
    text: String, bold: Boolean
) {
    // Always a single line. The bold flag switches to the selection content colour.
    Text(
        text = text,
        style = AppTheme.typography.label.small.primary.style,
        color = if (bold) {
            AppTheme.accentColors.selection.main.content
        } else {
            AppTheme.colors.content.primary
        },
        maxLines = 1,
    )
}

@Composable
fun showPaddedLabel(
    text: String, color: Color, minHeight: Dp,
) {
    // The rounded end corners close the strip. Height is fixed to minHeight + 4dp to match the
    // tinted labels, so 24dp gives 28dp.
    Box(
        Modifier
            .background(
                color,
                RoundedCornerShape(
                    topEnd = AppTheme.shapes.signet.cornerRadius,
                    bottomEnd = AppTheme.shapes.signet.cornerRadius
                )
            )
            .height(4.dp + minHeight)
            .padding(horizontal = 6.dp, vertical = 2.dp)
            .defaultMinSize(minHeight = minHeight),
        contentAlignment = Alignment.CenterStart
    ) {
        showStyledText(text = text, bold = false)
    }
}

@Composable
fun showSimpleSignet(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    leadingIconA11y: String?,
    mainLabel: String,
    additionalLabels: List<String>,
    annoColor: Color? = null,
    annoColors: List<Color> = listOf(),
) {
    // The main label is placed first so it joins the icon, while additional labels go to the
    // overflowing row. No title row is drawn.
    showSignetContent(
        modifier = modifier,
        icon = icon,
        iconA11y = leadingIconA11y,
        annotations = listOf(mainLabel) + additionalLabels,
        title = null,
        subtitle = null,
        content = null,
        trailingIcon = null,
        annoColor = annoColor,
        annoColors = annoColors,
        labelMode = LabelIconMode.DEFAULT
    )
}

@Composable
fun showSignetContent(
    modifier: Modifier,
    icon: ImageVector,
    iconA11y: String?,
    annotations: List<String>,
    title: String?,
    subtitle: String?,
    content: (@Composable () -> Unit)?,
    trailingIcon: ImageVector?,
    annoColor: Color?,
    annoColors: List<Color> = listOf(),
    isSelected: Boolean = false,
    subtitleIcon: IconSpec? = null,
    labelMode: LabelIconMode?
) {
    val iconSize = 24.dp

    // Blank or whitespace-only annotations are removed. The result is collected into an ArrayList
    // because showLabelGroup takes that type.
    val filteredAnnotations = annotations.filterTo(ArrayList()) { it.isNotBlank() }
    // Text is hidden when nothing is left or the mode is ICON_ONLY. The same flag also gates the
    // trailing element and the title row.
    val showLabel = (filteredAnnotations.isNotEmpty() && labelMode != LabelIconMode.ICON_ONLY)

    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.spacedBy(0.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A selected signet uses the selection background. Otherwise annoColor is used at 16%
            // alpha, or Unspecified when it is null.
            val labelColor = if (isSelected) {
                AppTheme.accentColors.selection.main.background
            } else {
                annoColor?.copy(alpha = 0.16f) ?: Color.Unspecified
            }

            showLabelGroup(
                filteredAnnotations,
                showLabel,
                labelColor,
                iconSize,
                icon,
                iconA11y,
                isSelected,
            )

            // Receives every annotation after the first, and its own early return handles the case
            // where there are none.
            showLabelsWithTitle(
                Modifier,
                annotations = filteredAnnotations.drop(1),
                color = labelColor,
                colors = annoColors,
                minHeight = iconSize,
            )

            if (showLabel) {
                showLeadingIconOrContent(
                    content = content,
                    icon = trailingIcon
                )
            }
        }
        // The title row needs both shown label text and a non-null title.
        if (showLabel) title?.let {
            showSubtitleRow(
                title, subtitle, subtitleIcon,
            )
        }
    }
}

@Composable
fun showSignetWithIcon(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    iconA11y: String?,
    title: String? = null,
    subtitle: String? = null,
    newSubtitle: String? = null,
    content: (@Composable () -> Unit)? = null,
    trailingIcon: ImageVector? = null,
    annoColor: Color? = null,
    isSelected: Boolean = false,
    subtitleIcon: IconSpec? = null,
    labelMode: LabelIconMode? = LabelIconMode.DEFAULT
) {
    // The title becomes the only annotation, or none when it is null, so no extra labels appear.
    // Subtitle fills the title row and newSubtitle fills the subtitle.
    showSignetContent(
        modifier = modifier,
        icon = icon,
        iconA11y = iconA11y,
        annotations = listOfNotNull(title),
        title = subtitle,
        subtitle = newSubtitle,
        content = content,
        trailingIcon = trailingIcon,
        annoColor = annoColor,
        isSelected = isSelected,
        subtitleIcon = subtitleIcon,
        labelMode = labelMode
    )
}
