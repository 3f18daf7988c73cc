/*
 * Runs callback when a removal leaves the parent ViewGroup with no children; additions are
 * ignored, and a parent that is not a ViewGroup triggers nothing.
 */
package talnolor

import android.view.View
import android.view.ViewGroup

class ChildRemovedListener(val callback: () -> Unit) : ViewGroup.OnHierarchyChangeListener {
    override fun onChildViewAdded(
        parent: View?,
        child: View?
    ) {
    }

    override fun onChildViewRemoved(parent: View?, child: View?) {
        (parent as? ViewGroup)?.also {
            if (it.childCount == 0) callback.invoke()
        }
    }
}
