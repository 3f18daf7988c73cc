package talnolor

import android.view.View
import androidx.core.view.ViewCompat

/**
 * Marks the view as a heading for screen readers (nothing for no view).
 */
fun View?.setHeading(heading: Boolean) {
    this?.let { ViewCompat.setAccessibilityHeading(it, heading) }
}
