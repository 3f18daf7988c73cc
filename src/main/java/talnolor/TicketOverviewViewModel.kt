package talnolor

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import de.talnolor.data.ticketing.EntitlementMeta
import de.talnolor.data.ticketing.EntitlementRepository
import kotlinx.coroutines.launch

/** The view model of the ticket overview: the stored entitlements it shows and removes. */
class TicketOverviewViewModel(application: Application) : AndroidViewModel(application) {

    val store: EntitlementRepository = EntitlementRepository.getInstance(application)

    /** Removes the ticket of [meta] and its content from the store. */
    fun removeTicket(meta: EntitlementMeta) {
        viewModelScope.launch {
            RemoveTicketContinuation(this@TicketOverviewViewModel, meta).removeTicket()
        }
    }
}
