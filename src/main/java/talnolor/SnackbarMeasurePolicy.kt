/*
 * Lays out a snackbar row from a text child and optional action and dismiss-action children, found
 * by layoutId. The actions are measured first, so the text gets only the width they leave. The
 * text's baselines then choose between a one-line layout with the action aligned to the text's
 * baseline and a multi-line layout padded from the top. The dismiss action sits at the end edge,
 * with the action just before it.
 */
package talnolor

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastFirst
import androidx.compose.ui.util.fastFirstOrNull

class SnackbarMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // The width never exceeds dismissActionLowerPadding in pixels, even when the constraints
        // allow more.
        val containerWidth = constraints.maxWidth.coerceAtMost(dismissActionLowerPadding.roundToPx())
        // A missing action counts as zero width and height, and the same holds for the dismiss
        // action below.
        val actionPlaceable = measurables.fastFirstOrNull { it.layoutId == "action" }?.measure(constraints)
        val actionWidth = actionPlaceable?.width ?: 0
        val actionHeight = actionPlaceable?.height ?: 0

        val dismissActionPlaceable =
            measurables.fastFirstOrNull { it.layoutId == "dismissAction" }?.measure(constraints)
        val dismissActionWidth = dismissActionPlaceable?.width ?: 0
        val dismissActionHeight = dismissActionPlaceable?.height ?: 0

        // Width left for the text beside the actions
        val remainingActionsAvailableWidth = containerWidth - actionWidth - dismissActionWidth -
            if (dismissActionWidth == 0) DismissActionSmallMinimumTouchTargetSize.roundToPx() else 0

        // maxWidth is raised to minWidth when the actions leave less room, even if that room is
        // negative, so maxWidth never falls below minWidth. Dropping minHeight lets the text take
        // its own height.
        val remainingActionsConstraints = constraints.copy(
            minHeight = 0,
            maxWidth = remainingActionsAvailableWidth.coerceAtLeast(constraints.minWidth),
        )
        // fastFirst throws if no child has the text layoutId, so a text child is required.
        val textMeasurable =
            measurables.fastFirst {
                it.layoutId == "text"
            }
        val textPlaceable = textMeasurable.measure(remainingActionsConstraints)
        val firstBaseline = textPlaceable[FirstBaseline]
        val lastBaseline = textPlaceable[LastBaseline]

        val dismissActionX = containerWidth - dismissActionWidth
        val actionX = dismissActionX - actionWidth

        val textLocation: Int

        val placementHeight: Int

        val actionPaddingVertical: Int

        when {
            // One-line case, used when the baselines are equal or either is unspecified. The
            // height is the larger of OneLineMinHeight and the tallest action, the text is
            // centered, and the action is shifted so its first baseline matches the text's.
            // Example: height 48, text height 20 and text baseline 15 give textLocation 14, and an
            // action baseline of 22 gives padding 15 + 14 - 22 = 7.
            !(firstBaseline != lastBaseline && firstBaseline != AlignmentLine.Unspecified && lastBaseline != AlignmentLine.Unspecified) -> {
                val min1 = actionHeight.coerceAtLeast(dismissActionHeight)
                val height = OneLineMinHeight.roundToPx().coerceAtLeast(min1)
                placementHeight = height
                textLocation = (placementHeight - textPlaceable.height) / 2
                actionPaddingVertical = if (actionPlaceable != null) {
                    // Align the action's first baseline with the text's
                    val actionBaseline = actionPlaceable[FirstBaseline]
                    if (actionBaseline != AlignmentLine.Unspecified) {
                        firstBaseline + textLocation - actionBaseline
                    } else {
                        0
                    }
                } else {
                    0
                }
            }
            else -> {
                // Position according to top padding
                val multipleLineTop = TextTopPadding.roundToPx()
                // The text's top is placed so that its first baseline lands at TextTopPadding, and
                // the height grows past TwoLineMinHeight only when the text needs it. Example:
                // padding 30, baseline 20 and text height 60 give a top of 10 and a height of
                // max(TwoLineMinHeight, 70).
                val layoutTextTop = multipleLineTop - firstBaseline
                val parentHeight = TwoLineMinHeight.roundToPx().coerceAtLeast(textPlaceable.height + layoutTextTop)
                placementHeight = parentHeight
                textLocation = layoutTextTop
                actionPaddingVertical = if (actionPlaceable != null) {
                    ((placementHeight - actionPlaceable.height) / 2)
                } else {
                    0
                }
            }
        }

        // The dismiss action is centered vertically in both cases.
        val dismissActionPaddingVertical = if (dismissActionPlaceable != null) {
            (placementHeight - dismissActionPlaceable.height) / 2
        } else {
            0
        }

        // placeRelative mirrors the x positions in right-to-left layouts, so the text always
        // begins at the start edge.
        return layout(containerWidth, placementHeight) {
            val textPlacementStart = 0

            textPlaceable.placeRelative(textPlacementStart, textLocation)

            dismissActionPlaceable?.placeRelative(dismissActionX, dismissActionPaddingVertical)

            actionPlaceable?.placeRelative(actionX, actionPaddingVertical)
        }
    }
}
