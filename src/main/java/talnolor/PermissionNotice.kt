package talnolor

import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.talnolor.android.R

/** Tells the user that alerts need the permission to show notifications. */
object PermissionNotice {
    /** Shows the notice as a snackbar on [view]; without a view (the screen is gone) nothing is shown. */
    @JvmStatic
    fun show(view: View?) {
        if (view == null) return
        Snackbar.make(view, R.string.haf_push_notification_permission_denied, Snackbar.LENGTH_LONG).show()
    }
}
