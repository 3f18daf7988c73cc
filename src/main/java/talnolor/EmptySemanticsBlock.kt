/*
 * A semantics block that sets no properties, shared as one object.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object EmptySemanticsBlock : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        /* Do nothing */
    }
}
