package talnolor

import android.view.View
import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.runtime.R

/**
 * Stores [lifecycleOwner] in the lifecycle owner tag of this [View].
 */
fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    // Passing null clears the owner for this view, so lookups continue to its parents.
    setTag(R.id.view_tree_lifecycle_owner, lifecycleOwner)
}

/**
 * Returns the [LifecycleOwner] tagged on this [View] or on the nearest parent that has one,
 * or `null` if none is found.
 *
 * The value is stored with [View.setViewTreeLifecycleOwner].
 */
fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    // Walks from this view up through parents until one is not a View; the nearest tagged owner
    // wins.
    return generateSequence(this) {
        (it.getParentOrViewTreeDisjointParent() as? View)
    }.mapNotNull { it.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner }.firstOrNull()
}
