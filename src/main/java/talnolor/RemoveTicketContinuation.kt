/*
 * removeTicket deletes the captured entitlement from the view model's store, by its id.
 */
package talnolor

import de.talnolor.data.ticketing.EntitlementMeta

class RemoveTicketContinuation(private val viewModel: TicketOverviewViewModel, private val meta: EntitlementMeta) {
    suspend fun removeTicket() {
        viewModel.store.removeEntitlement(meta.id)
    }
}
