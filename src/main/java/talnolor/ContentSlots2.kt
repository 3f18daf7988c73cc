/*
 * Renders the composable attached to each range of an annotated string, passing it the text that
 * range covers. Each one is wrapped in its own Layout. StackedMeasurePolicy sizes that Layout to
 * the incoming maximum and draws all of its children over one another at the origin. The ranges
 * are rendered in list order.
 */
package talnolor

import kotlin.Pair as LabeledValue
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object ContentSlots2 {
    /**
     * Pairs an empty list of plain ranges with an empty list of composable ranges.
     */
    val rendererPair = LabeledValue(emptyList<AnnotatedString.Range<Any>>(), emptyList<AnnotatedString.Range<@Composable ((String) -> Unit)>>())

    @Composable
    fun renderStyledRanges(
        text: AnnotatedString,
        rendererPairs: List<AnnotatedString.Range<@Composable ((String) -> Unit)>>
    ) {
        for (renderer in rendererPairs) {
            val composableContent = renderer.item
            // subSequence takes start inclusive and end exclusive, so a range of 2 to 5 gives the
            // three characters at indices 2, 3 and 4.
            val subText = text.subSequence(renderer.start, renderer.end).text

            Layout(
                content = {
                    composableContent(subText)
                },
                modifier = Modifier,
                measurePolicy = StackedMeasurePolicy
            )
        }
    }

    // Measures every child with the incoming constraints, fills the maximum size and stacks them at the origin.
    object StackedMeasurePolicy : androidx.compose.ui.layout.MeasurePolicy {
        override fun MeasureScope.measure(
            measurables: List<Measurable>,
            constraints: Constraints
        ): MeasureResult {
            // Each child gets the parent's constraints unchanged, so every child may grow to the
            // full maximum size.
            val placeables = measurables.map {
                it.measure(constraints)
            }

            return layout(
                constraints.maxWidth,
                constraints.maxHeight
            ) {
                placeables.forEach { it.placeRelative(0, 0) }
            }
        }
    }
}
