/*
 * Walks a view subtree recursively, records each view carrying the snap-to tag with its depth, and
 * returns the deepest one.
 */
package talnolor

import android.view.View
import android.view.ViewGroup
import de.talnolor.common.R

/**
 * finds the most deeply nested view having the R.id.tag_drag_and_drop_snap_to_view tag set in the
 * given subtree
 */
fun findDragDropSnapTarget(viewParent: View): View? {
    val snapTargetsWithDepth = HashMap<View, Int>()
    collectSnapTargets(snapTargetsWithDepth, viewParent, 0)
    // With several views at the same greatest depth, the one found first in the HashMap's
    // iteration order wins, and that order is not defined.
    return snapTargetsWithDepth.maxByOrNull { it.value }?.key
}

fun collectSnapTargets(
    targets: HashMap<View, Int>,
    currentView: View,
    depth: Int
) {
    // The root passed in is recorded at depth 1, and each level below adds 1.
    val currentDepth = depth + 1
    if (currentView.getTag(R.id.tag_drag_and_drop_snap_to_view) != null) {
        targets[currentView] = currentDepth
    }
    if (currentView is ViewGroup) {
        var i = 0
        while (i < currentView.childCount) {
            val child = currentView.getChildAt(i++) ?: throw IndexOutOfBoundsException()
            collectSnapTargets(targets, child, currentDepth)
        }
    }
}
