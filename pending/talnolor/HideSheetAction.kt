/*
 * Casts its argument to v97 and calls v97.c0(node, false, 7) only when node.i() returns true; one
 * shared instance is exposed.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class HideSheetAction(arity: Int) : Lambda<Unit>(arity), (Any?) -> Unit {
    override fun invoke(node: Any?) {
        val layoutNode = node as v97
        if (layoutNode.i()) {
            v97.c0(layoutNode, false, 7)
        }
    }

    companion object {
        @JvmField
        val instance = HideSheetAction(1)
    }
}
