package talnolor

/** An entry of a booking list, handed to its click callback ([LoadingFlagCallback]). */
interface BookingItem
