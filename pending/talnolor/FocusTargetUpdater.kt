package talnolor

import androidx.compose.ui.focus.FocusTargetNode

/**
 * Calls [FocusTargetNode.K] with 7 on the given node and returns its result.
 */
class FocusTargetUpdater : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        // Throws ClassCastException for anything but a FocusTargetNode, including null.
        val focusTargetNode = p1 as FocusTargetNode
        return focusTargetNode.K(7)
    }
}
