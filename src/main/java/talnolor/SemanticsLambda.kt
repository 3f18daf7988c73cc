package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics block that sets no properties.
class SemanticsLambda : (SemanticsPropertyReceiver) -> Unit {
    /**
     * Deliberately empty; passing it adds no semantics.
     */
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        return Unit
    }
}
