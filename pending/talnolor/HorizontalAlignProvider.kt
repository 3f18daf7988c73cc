/*
 * Builds a new horizontal-alignment modifier element from Alignments.horizontal on every call.
 */
package talnolor

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier

internal class HorizontalAlignProvider : AlignModifierProvider, AlignScope {
    override fun createAlignModifier(): Modifier {
        return HorizontalAlignElement(Alignments.horizontal)
    }
}
