package talnolor

import android.view.View
import android.widget.TextView

/**
 * Reads and sets the text of a view: a text view's text, else the description that
 * accessibility services read out for the view.
 */
object TextViewUtils {
    @JvmStatic
    fun getText(view: View): CharSequence? = if (view is TextView) view.text else view.contentDescription

    @JvmStatic
    fun setText(view: View, text: CharSequence?) {
        if (view is TextView) view.text = text else view.contentDescription = text
    }

    /** Marks [view] as a heading (or not) for accessibility services. */
    @JvmStatic
    fun setHeading(view: View, heading: Boolean) {
        androidx.core.view.ViewCompat.setAccessibilityHeading(view, heading)
    }
}
