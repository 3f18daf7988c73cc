package talnolor

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Yields [view] followed by all of its descendants.
 */
suspend fun SequenceScope<View>.allViews(view: View) {
    yield(view)
    if (view is ViewGroup) {
        // A ViewGroup yields its descendants after itself, so the sequence starts with the root.
        yieldAll(view.descendants)
    }
}
