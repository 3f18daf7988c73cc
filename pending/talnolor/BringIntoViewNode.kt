/*
 * Registers the node with its requester's collection when attached and removes it when detached,
 * but only when the requester is a BringIntoViewRequesterImpl.
 */
package talnolor

import androidx.compose.ui.Modifier

class BringIntoViewNode : Modifier.Node() {
    var requester: BringIntoViewRequester? = null

    override val shouldAutoInvalidate: Boolean get() = false

    override fun onAttach() {
        val requester = requester
        // Removing before adding keeps the node from being listed twice if the collection allows
        // duplicates.
        if (requester is BringIntoViewRequesterImpl) {
            requester.modifiers.remove(this@BringIntoViewNode)
        }

        if (requester is BringIntoViewRequesterImpl) {
            requester.modifiers.add(this@BringIntoViewNode)
        }
        this.requester = requester
    }

    override fun onDetach() {
        val requester = requester
        if (requester is BringIntoViewRequesterImpl) {
            requester.modifiers.remove(this@BringIntoViewNode)
        }
    }
}
