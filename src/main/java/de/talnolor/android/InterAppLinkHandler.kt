package de.talnolor.android

import android.net.Uri
import talnolor.MapContextHolder
import talnolor.TalnolorBaseActivity

/**
 * Handles the links of other apps in the app's own scheme ([BuildConfig.TALNOLOR_INTERAPP_SCHEME]),
 * whose host names what to open, with the same parameters as the universal links:
 * `tp` a trip request, `sq` a station board, `map` the map (a location or a section), `recon` and
 * `storageRecon` a connection of a push message, `ticketList` and `tickets` the tickets; any other
 * host is taken as the tag or key of a screen of the app.
 */
class InterAppLinkHandler(activity: TalnolorBaseActivity, navigator: MapContextHolder, uri: Uri) :
    DeepLinkHandler(activity, navigator, uri) {

    override val productsKey: String = "products"

    /** Opens what the link names; false when it names nothing the app has. */
    override val isRequestEnabled: Boolean
        get() {
            val target = uri.host ?: return false
            val params = getQueryParameters(uri)
            return when (target.lowercase()) {
                "tp" -> {
                    buildJourneyRequest(params, null, null, null)
                    true
                }
                "sq" -> {
                    handleDepartureBoard(params)
                    true
                }
                "map" -> handleLocation(params)
                "recon" -> handlePushRequest("recon", params)
                "storagerecon" -> handlePushRequest("storageRecon", params)
                "ticketlist" -> handleTicketShop("ticketList")
                "tickets" -> handleTicketShop("tickets")
                else -> handleNavigationAction(target)
            }
        }
}
