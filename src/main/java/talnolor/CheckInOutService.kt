package talnolor

import android.content.Context
import de.talnolor.model.Connection

/** The check-in/check-out ticketing SDK (FAIRTIQ) of the details' check-in action, found through [ServiceRegistry]. */
interface CheckInOutService {
    /** Checks the user in for [connection]; false if the SDK did not. */
    fun checkIn(context: Context, connection: Connection): Boolean

    /** Checks the user out; false if the SDK did not. */
    fun checkOut(context: Context): Boolean
}
