/*
 * Wraps one call on the given focus node, with the fixed argument 7, as a Boolean-returning
 * function object.
 */
package talnolor

import androidx.compose.ui.focus.FocusTargetNode

public object FocusTargetLambda : (FocusTargetNode) -> Boolean {
    override fun invoke(node: FocusTargetNode): Boolean {
        return node.K(7);
    }
}
