package talnolor

import de.talnolor.android.UniversalLinkHandler
import de.talnolor.model.Location2
import de.talnolor.utils.AppUtils

/**
 * A trip-planning link that names its stops by id (SID start, ZID destination, VID via): the ids
 * are looked up on the server off the UI thread, then the journey request is built from them and
 * the link's other parameters.
 */
class TicketRequestRunnable(private val handler: UniversalLinkHandler, private val params: HashMap<String, String?>) : Runnable {
    override fun run() {
        val from = handler.findLocationFromParam("SID", params)
        val to = handler.findLocationFromParam("ZID", params)
        val via = handler.findLocationFromParam("VID", params)
        val vias: Array<Location2?>? = via?.let { arrayOf(it) }
        AppUtils.runOnUiThread { handler.buildJourneyRequest(params, from, to, vias) }
    }
}
