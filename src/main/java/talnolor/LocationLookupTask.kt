package talnolor

import de.talnolor.android.DeepLinkHandler
import de.talnolor.android.UniversalLinkHandler
import de.talnolor.utils.AppUtils

/**
 * Looks up the location of a map link's id on the server (off the UI thread) and shows it on the
 * map; the link's wait dialog closes either way, and a lookup cancelled meanwhile shows nothing.
 */
class LocationLookupTask(private val handler: DeepLinkHandler, private val locationId: String) : Runnable {
    override fun run() {
        val location = UniversalLinkHandler.findFirstLocationMatch(handler.activity.applicationContext, locationId)
        if (Thread.currentThread().isInterrupted) return
        AppUtils.runOnUiThread {
            handler.loadingDialog?.dismiss()
            if (location != null) {
                handler.showMap(null, location)
            }
        }
    }
}
