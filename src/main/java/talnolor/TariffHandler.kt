package talnolor

import de.talnolor.tariff.ExternalLink

/** Opens the tariff links (external content, tickets) that a location's content view offers. */
fun interface TariffHandler {
    fun openTariffLink(link: ExternalLink)
}
