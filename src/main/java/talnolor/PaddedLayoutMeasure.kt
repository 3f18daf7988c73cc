/*
 * Layout step that measures the child with constraints widened by twice the content padding and
 * reports a width narrower by that amount. It places the child one padding to the left, so the
 * child overhangs both sides. With 20px of padding, a 300px child reports 260px and spans from -20
 * to 280.
 */
package talnolor

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.offset

val PaddedLayoutMeasure: MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
   val npx: Int = ContentPadding.contentPaddingDp.roundToPx()
   val placeable: Placeable = measurable.measure(constraints.offset(npx * 2, 0))

   layout(width = placeable.width - npx * 2, height = placeable.height) { placeable.placeRelative(x = -npx, y = 0) }
}
