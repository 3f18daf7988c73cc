package talnolor

/** The ticketing screen; its ticket links open the ticketing web page ([TicketWebClickListener]). */
open class TicketFragment : BaseFragment()
