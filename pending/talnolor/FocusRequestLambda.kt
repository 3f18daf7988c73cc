/*
 * Runs a focus search from searchRoot toward targetNode in searchDirection, but only while
 * focusedNode still matches the h.l value of the AndroidComposeView obtained from searchRoot.
 */
package talnolor

import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.platform.AndroidComposeView

import kotlin.jvm.internal.Lambda

class FocusRequestLambda(
    owner: hy3,
    val focusedNode: FocusTargetNode,
    val searchRoot: FocusTargetNode,
    val targetNode: FocusTargetNode,
    val searchDirection: Int,
    val focusSearchFilter: px3.a
) : Lambda<Boolean?>(1), (zz.a) -> Boolean? {

    override fun invoke(scope: zz.a): Boolean? {
        val activeNode = (xj2.g(searchRoot) as AndroidComposeView).h.l
        // A stale focusedNode skips the search entirely and reports true.
        if (focusedNode != activeNode) {
            return true
        }
        val found = jg9.f(searchRoot, targetNode, searchDirection, focusSearchFilter)
        // A failed search returns null instead of false when scope.a() is true.
        if (!found && scope.a()) {
            return null
        }
        return found
    }
}
