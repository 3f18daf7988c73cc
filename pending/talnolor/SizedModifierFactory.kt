/*
 * Composable modifier factory that remembers a size state starting at PackedValue(0L), plus two
 * callbacks that share it: BoundsAction for the target and SizeLookup for the current
 * LayoutMetrics. It attaches them as a BoundsElement to the incoming modifier.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class SizedModifierFactory(
    private val state: TargetState
) : Lambda<androidx.compose.ui.d>(3),
    Function3<androidx.compose.ui.d, Composer, Int, androidx.compose.ui.d> {

    override fun invoke(
        modifier: androidx.compose.ui.d,
        composer: Composer,
        changed: Int
    ): androidx.compose.ui.d {
        composer.startReplaceGroup(1980580247)
        val layoutMetrics = composer.consume(CompositionLocals.layoutMetrics) as LayoutMetrics

        // Remembered slots are read in a fixed order: size state, then action, then lookup.
        // Reordering the reads would hand each one another slot's value.
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Companion.Empty) {
            remembered = StateFactory.create(PackedValue(0L))
            composer.updateRememberedValue(remembered)
        }
        val sizeState = remembered as MutableState

        val target = state
        val targetChanged = composer.changedInstance(target)
        var onSizeChanged = composer.rememberedValue()
        // The action is rebuilt only when the target instance changes, and the lookup only when
        // layoutMetrics changes; the size state is kept across both.
        if (targetChanged || onSizeChanged === Composer.Companion.Empty) {
            onSizeChanged = BoundsAction(target, sizeState)
            composer.updateRememberedValue(onSizeChanged)
        }

        val metricsChanged = composer.changed(layoutMetrics)
        var sizeLookup = composer.rememberedValue()
        if (metricsChanged || sizeLookup === Composer.Companion.Empty) {
            sizeLookup = SizeLookup(layoutMetrics, sizeState)
            composer.updateRememberedValue(sizeLookup)
        }

        val element = BoundsElement(onSizeChanged as Function0<*>, sizeLookup as Function1<*, *>)
        val result = androidx.compose.ui.c.a(modifier, InspectorInfos.none, element)
        composer.endReplaceGroup()
        return result
    }
}
