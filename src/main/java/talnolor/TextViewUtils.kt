package talnolor

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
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

    /**
     * Keeps the attributes that styled [view] (from [attrs] and the default style [defStyleAttr])
     * for the layout inspector.
     */
    @JvmStatic
    fun saveAttributeData(view: View, context: Context, styleable: IntArray, attrs: AttributeSet?, typedArray: TypedArray, defStyleAttr: Int) {
        androidx.core.view.ViewCompat.saveAttributeDataForStyleable(view, context, styleable, attrs, typedArray, defStyleAttr, 0)
    }
}
