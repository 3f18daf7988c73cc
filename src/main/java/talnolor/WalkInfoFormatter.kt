/*
 * Builds the walk note to the departure stop of the section at index, adding its departure time
 * only when addDeparture is set and the stop has one.
 */
package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.utils.StringUtils

/** The note on the way to a connection's first ridden section. */
object WalkInfoFormatter {
    @JvmStatic
    fun formatWalkInfo(context: Context, connection: Connection, index: Int, addDeparture: Boolean): CharSequence {
        val stop = connection.getSection(index).departure
        val text = context.getString(R.string.haf_walk_info_to, stop.location.name)
        return if (addDeparture && stop.departureTime != null) {
            context.getString(R.string.haf_walk_info_departure, text, StringUtils.getStopTime(context, stop.departureTime, true))
        } else text
    }
}
