/*
 * Sets up a component's semantics by adding an accessibility action built from
 * ComponentStateAction over the state, and by setting b7b.j_2 when includeLabel is false.
 */
package talnolor

import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SetupSemanticsLambda(private val includeLabel: Boolean, private val state: ComponentState) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        if (!includeLabel) {
            semantics[b7b.j_2] = Unit
        }
        semantics[m6b.h] = AccessibilityAction(null, ComponentStateAction(state))
    }

}
