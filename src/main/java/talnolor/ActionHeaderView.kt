package talnolor

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Header of a section with one action (a button or link in the header); a click on the action is
 * reported to [listener].
 */
class ActionHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Receives the clicks on the header's action. */
    fun interface OnActionListener {
        fun onAction()
    }

    var listener: OnActionListener? = null
}
