package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

// Semantics block that sets a Unit-valued semantics property on the node
class SemanticsInitializer : Function1<SemanticsPropertyReceiver, Unit> {
    /**
     * Sets b7b.o with Unit as its value, so only the property's presence on the node matters.
     */
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.set(
            b7b.o, Unit
        )
    }
}
