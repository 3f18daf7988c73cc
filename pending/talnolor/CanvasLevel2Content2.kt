/*
 * Composable content lambda that renders CanvasLvl2Layout with a ColorContent built from progress,
 * brush, startValue and endValue, and reuses the previous output when recomposition can be
 * skipped.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class CanvasLevel2Content2(
    private val progress: Float,
    private val brush: ListViewModel,
    private val startValue: MutableState,
    private val endValue: MutableState
) : Function3<CanvasLvl2Scope, Composer, Int, Unit> {

    override fun invoke(canvas: CanvasLvl2Scope, composer: Composer, flags: Int) {
        var changedFlags = flags
        // Bits under mask 6 hold the canvas argument's change state. When they are zero, that
        // state is looked up: for example, flags 0 with an unchanged canvas become 2.
        if ((changedFlags and 6) == 0) {
            changedFlags =
                changedFlags or (if (composer.changed(canvas)) 4 else 2)
        }
        // The body is skipped only when the bits under 0x13 equal 18 and composer.isSkipping() is
        // true.
        if ((changedFlags and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Only the canvas bits under 0xe are forwarded to render, with 0x30 added.
            CanvasLvl2Layout.render(canvas, ComposableLambdas.create(
                        716173402,
                        ColorContent(
                            progress = progress,
                            brush = brush,
                            startValue = startValue,
                            endValue = endValue
                        ),
                        composer
                    ), composer, (changedFlags and 0xe) or 0x30)
        }
    }
}
