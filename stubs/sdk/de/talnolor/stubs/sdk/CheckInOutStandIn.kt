// Stand-in for the third-party check-in/check-out ticketing SDK (FAIRTIQ) behind talnolor.CheckInOutService.
// It asks no server: every check-in and check-out succeeds, and it keeps the trip the user is
// checked in for, so a run or test can see it.
package de.talnolor.stubs.sdk

import android.content.Context
import de.talnolor.model.Connection
import talnolor.CheckInOutService

class CheckInOutStandIn : CheckInOutService {
    override fun checkIn(context: Context, connection: Connection): Boolean {
        checkedIn = connection
        return true
    }

    override fun checkOut(context: Context): Boolean {
        checkedIn = null
        return true
    }

    companion object {
        /** The trip the user is checked in for, or null. */
        @Volatile
        var checkedIn: Connection? = null
    }
}
