/*
 * Opens the ticketing web flow for a provider. It returns false only when no provider URLs are
 * configured and the base URL has no host, otherwise true.
 */
package talnolor

import android.net.Uri
import de.talnolor.app.MainConfig
import de.talnolor.ticketing.web.TicketWebFactory
import de.talnolor.ticketing.web.openTicketingUrl

object TicketingNavigationHandler {
    @JvmStatic
    fun handleTicketingRequest(params: HashMap<String, String>, talnolorViewNavigation: MapContextHolder): Boolean {
        // The !! throws if providerUrls is null.
        val urls = MainConfig.instance.providerUrls!!

        if (urls.isEmpty()) {
            val baseUrl = MainConfig.instance.baseUrl

            val host = Uri.parse(baseUrl).host

            if (host == null || host.isEmpty()) {
                return false
            }
        }

        // Start ticketing directly => pop ticketing view from navigation stack.
        if (talnolorViewNavigation.getCurrentScreen() is TicketWebFactory) {
            talnolorViewNavigation.navigateBack()
        }

        Blockables.clear(talnolorViewNavigation)

        val providerid = params["provider"]
        // The provider comes from the "provider" parameter; an unknown or missing provider falls
        // back to the base URL.
        val baseUrl = urls[providerid] ?: (MainConfig.instance.baseUrl)

        openTicketingUrl(
            sourceId = providerid,
            navigation = talnolorViewNavigation,
            url = baseUrl,
            flags = 7,
            params = params
        )

        return true
    }
}
