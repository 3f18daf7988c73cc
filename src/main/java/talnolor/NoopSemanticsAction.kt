/*
 * Semantics block that sets nothing and leaves the receiver unchanged.
 */
package talnolor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver as SemanticsScope

internal class NoopSemanticsAction : (SemanticsScope) -> Unit {

    override fun invoke(semantics: SemanticsScope) {
        // do nothing
    }
}
