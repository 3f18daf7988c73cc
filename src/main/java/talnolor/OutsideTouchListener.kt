package talnolor

import android.view.MotionEvent
import android.view.View

class OutsideTouchListener(
    private val dialogFragment: PopupTouchHelper,
    private val contentView: View?,
    private val anchorView: View?,
) : View.OnTouchListener {

    /**
     * Listens to touch events outside of [dialogFragment] to dismiss the dialog.
     *
     * Touches within [anchorView] or [contentView] will be consumed. Other touch events outside the dialog
     * get passed to the underlying views but will also dismiss the dialog.
     *
     * @param v the view to which this touch event is dispatched.
     * @param event the MotionEvent object containing full information about
     * the event.
     */
    override fun onTouch(
        v: View,
        event: MotionEvent,
    ): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN is checked, so a touch inside the content is consumed there, and
            // the dialog stays open. contentView must not be null here.
            if (PopupTouchHelper.isTouchInside(contentView!!, event)) {
                return true
            }
            // Touches on the anchor are consumed too. This keeps a tap on the anchor from
            // dismissing the dialog and passing through to the view under it.
            if (PopupTouchHelper.isTouchInside(anchorView!!, event)) {
                return true
            }
            dialogFragment.dismiss()
        }
        // Every other event, including the down that dismissed the dialog, is passed on through
        // performClick.
        return v.performClick()
    }
}
