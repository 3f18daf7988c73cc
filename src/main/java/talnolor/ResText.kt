package talnolor

import de.talnolor.android.R

/** A text made from the app's resources, put into words with a [ClimuliResourceProvider]. */
sealed class ResText {

    /** The words of this text. */
    abstract fun resolve(resources: ClimuliResourceProvider): String

    /**
     * The stops ridden in a section, chosen by [quantity] ("Ride 3 stops (12 min)"), formatted
     * with [args]: the number of stops and the ride's duration.
     */
    class Formatted(val quantity: Int, vararg val args: Any?) : ResText() {
        override fun resolve(resources: ClimuliResourceProvider): String =
            resources.strings.context.resources.getQuantityString(R.plurals.haf_navigate_card_ride_x_stops_overall, quantity, *args)
    }

    /** A duration of [seconds], in hours and minutes. */
    class Duration(val seconds: Int) : ResText() {
        override fun resolve(resources: ClimuliResourceProvider): String =
            de.talnolor.utils.StringUtils.formatDurationSeconds(resources.strings.context, seconds, de.talnolor.utils.StringUtils.DurationFormatType.NORMAL)
    }

    /** A distance of [meters], in metres below a kilometre and in kilometres from there. */
    class Distance(val meters: Int) : ResText() {
        override fun resolve(resources: ClimuliResourceProvider): String {
            val kilometers = meters >= 1000
            val unit = resources.strings.resolve(if (kilometers) StringResource.distance_kilometers else StringResource.distance_meters)
            val amount = if (kilometers) String.format("%.1f", meters / 1000.0) else meters.toString()
            val context = resources.strings.context
            return when (unit) {
                is ResolvedString.Resource -> if (unit.id != 0) context.getString(unit.id, amount) else amount
            }
        }
    }
}

