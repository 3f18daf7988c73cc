/*
 * Layout measure lambda that measures the content once with the incoming constraints and places
 * the result through StateLambda. Outside lookahead it always reports the measured size.
 */
package talnolor

import androidx.compose.runtime.State
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

class MeasureBoundsLambda(
		private val predicate: (Any)->Boolean,
		private val stateHolder: State<Any>) : (MeasureScope, Measurable, Constraints)->MeasureResult {
	override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
		val wdgt = measurable.measure(constraints)
		// While looking ahead, the content takes no space unless the predicate accepts the current value
		val wdthHt = (if (scope.isLookingAhead)
		(if (!(predicate(stateHolder.value))) IntSize.Zero
		else IntSize(wdgt.width, wdgt.height))
		else IntSize(wdgt.width, wdgt.height))
		// The same measured placeable goes to StateLambda whatever size is reported.
		return scope.layout(wdthHt.width, wdthHt.height, placementBlock = StateLambda(wdgt))
	}

}
