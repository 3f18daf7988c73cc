package talnolor

import de.talnolor.data.ticketing.Entitlement
import de.talnolor.data.ticketing.EntitlementContent
import de.talnolor.data.ticketing.EntitlementMeta

/** A ticket handed over for storing: its [meta] data and, when already loaded, its [content]. */
class TicketEntitlement(val meta: EntitlementMeta, val content: String?) {

    fun toEntitlement(): Entitlement = Entitlement(meta, content?.let { EntitlementContent(meta.id, it) })
}
