/*
 * Semantics callback that hands each receiver to SemanticsUtils.applySemantics.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsInitializer2 : Function1<SemanticsPropertyReceiver, Unit> {
   override fun invoke(semantics: SemanticsPropertyReceiver) { SemanticsUtils.applySemantics(semantics) }
}
