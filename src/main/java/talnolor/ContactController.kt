package talnolor

import android.view.View
import androidx.activity.result.ActivityResultLauncher

/**
 * Contact action of the stations dialog: holds the pending [contactRequest].
 */
class ContactController(val contactRequest: ContactRequest)

/**
 * A contact request: [launcher] starts it, [anchorView] is the view the result is shown at and
 * [requestTime] is when it was made (epoch milliseconds).
 */
class ContactRequest(val launcher: ActivityResultLauncher<Unit>) {
    var anchorView: View? = null
    var requestTime: Long = 0L
}
