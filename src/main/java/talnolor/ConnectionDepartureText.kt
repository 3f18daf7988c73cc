/*
 * Builds a one-line departure description for a chosen section of a connection. It gives the
 * optional title, the section name, the formatted stop time and the departure location name, all
 * separated by spaces.
 */
package talnolor

import android.content.Context
import android.text.SpannableStringBuilder

import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.utils.RealtimeFormatter

object ConnectionDepartureText {
    @JvmStatic
    fun buildDepartureText(
        context: Context,
        connection: Connection,
        compareSectionsIdx: Int,
        addTitle: Boolean
    ): CharSequence {
        // A negative index means no section is looked up; that case and a null section both return
        // an empty string.
        val compareSection =
            if (compareSectionsIdx >= 0) connection.getSection(compareSectionsIdx) else null;
        if (compareSection != null) {
            val departure = compareSection.departure
            val sb = SpannableStringBuilder()
            if (addTitle) {
                sb.append(context.resources.getString(R.string.haf_departure) + " ");
            }
            sb.append(compareSection.name + ": ");

            val realtimeFormatter = RealtimeFormatter(context)
            // The icon is set on the realtime formatter before StopTimeFormatter receives it, so
            // the formatted time can use it. Example result: "Departure Bus 5: 10:15 Main
            // Station".
            realtimeFormatter.rtIconResId = R.drawable.haf_rt_stboard
            val dateFormatter = StopTimeFormatter(context, departure, connection.departureDate, realtimeFormatter)
            sb.append(dateFormatter.format(true, false));
            sb.append(" ");

            val location = departure.location.name
            sb.append(location);

            return sb;
        }
        return "";
    }
}
