package talnolor

/** The ticketing screen; its ticket links open the ticketing web page ([TicketWebClickListener]). */
open class TicketFragment : BaseFragment() {
    companion object {
        /** Tracks that the ticketing screen's page [name] was shown. */
        @JvmStatic
        fun trackScreen(name: String) {
            de.talnolor.tracking.Webbug.trackScreen(null, name)
        }
    }
}
