/*
 * Click handler that records a tracking event and launches the host's contact request, anchored to
 * the dialog's window, when the host has a contact controller.
 */
package talnolor

import android.view.View
import de.talnolor.tracking.Webbug
import de.talnolor.utils.DateTimeUtils

class ContactClickListener(val host: StationsViewModel) : View.OnClickListener {
    override fun onClick(button: View) {
        // When contactController is null, nothing happens, not even tracking.
        host.contactController?.let { popupCardManager ->
            val drawerParent: View? = host.dialog?.window?.decorView
            Webbug.trackEvent("takemethere-contact-pressed")
            val request = popupCardManager.contactRequest
            request.anchorView = drawerParent
            request.requestTime = DateTimeUtils.getCurrentTimeMillis()
            request.launcher.launch(Unit)
        }
    }
}
