/*
 * Builds the layout chain for a PaddingSpec. The size and the offset of paddings are each animated
 * with the shared PaddingAnimations.spec, and both animated values feed the chain that invoke
 * returns.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class PaddedContentLambda(@JvmField val paddings: PaddingSpec) : Lambda<androidx.compose.ui.d>(3), ComposableFunction3<androidx.compose.ui.d, Composer, Int, androidx.compose.ui.d> {

    override fun invoke(composable: androidx.compose.ui.d, composer: Composer, i2: Int): androidx.compose.ui.d {
        // The group opened here is closed just before the return, so the remembered slot read
        // below stays scoped to this call.
        composer.startReplaceableGroup(-1541271084)
        val spec = PaddingAnimations.spec
        val animatedSize = DpAnimations.animateDp(paddings.size, spec, composer, 0)
        val animatedOffset = DpAnimations.animateDp(paddings.offset, spec, composer, 0)
        val wrapped = androidx.compose.foundation.layout.f.q(
            composable.e(androidx.compose.foundation.layout.f.a_4),
            AlignmentValues.Companion.wrapAlignment, 2
        )
        val changed = composer.changed(animatedOffset)
        var offsetProvider = composer.rememberedValue()
        // A new AnimatedOffset is stored on first composition, when the slot is still Empty, or
        // when the animated offset changes; otherwise the remembered one is reused.
        if (changed || offsetProvider === Composer.Empty) {
            offsetProvider = AnimatedOffset(animatedOffset)
            composer.updateRememberedValue(offsetProvider)
        }
        val result = androidx.compose.foundation.layout.f.n(
            androidx.compose.foundation.layout.d.a(wrapped, offsetProvider as AnimatedOffset),
            (animatedSize.value as DpValue).value
        )
        composer.endReplaceableGroup()
        return result
    }

}
