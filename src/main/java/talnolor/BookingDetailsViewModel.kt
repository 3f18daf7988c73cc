package talnolor

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of a booking's details screen: the usage of the booking as [service] last gave it, and
 * what the screen shows of it (status, booking details, ticket and legs).
 */
open class BookingDetailsViewModel(val service: SpfService) : ViewModel() {
    val status = MutableLiveData<UsageStatus>(UsageStatus.UNKNOWN)
    val details = MutableLiveData<BookingDetails?>()
    val ticketState = MutableLiveData<TicketState?>()
    val legs = MutableLiveData<List<LegStations>?>()

    private val usage = MutableLiveData<UsageDto?>()

    /** The usage last read; null when none could be read. */
    fun getUsage(): UsageDto? = usage.value

    fun setUsage(usage: UsageDto?) {
        this.usage.value = usage
    }
}

/** What the booking's details show: its status, the lines of its journey, and, for some providers, its subject and booking code. */
data class BookingDetails(
    val status: UsageStatus,
    val lines: List<String>?,
    val subject: String?,
    val bookingCode: String?,
)

/** The ticket of a usage (its text); null when the usage has none. */
data class TicketState(val ticket: String?)

/** The stops a valid leg runs from and to. */
data class LegStations(val origin: String?, val destination: String?)
