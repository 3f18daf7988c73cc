package talnolor

import de.talnolor.model.TariffOffer
import haf.FareTicket

/**
 * The single ticket of a tariff result as an offer: it has no common data to resolve link
 * locations with, no label, is not covered by any overview reference and has no filter properties.
 */
fun FareTicket.toSingleTicket(): TariffOffer = TariffOffer(
    name,
    desc,
    price?.toLocation(),
    extCont?.toPageModel(null),
    fSecId,
    null,
    false,
    emptyMap()
)
