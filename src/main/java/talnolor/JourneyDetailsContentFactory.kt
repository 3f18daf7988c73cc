package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.model.TariffFare

/**
 * Builds the stop rows of a [JourneyDetailsFragment]: the time the journey leaves a stop (reaches
 * it, at its last stop), with the live time beside a changed one, the stop's name and platform,
 * and whether the stop is cancelled. A row's tap is the [stopClickListener]'s.
 */
open class JourneyDetailsContentFactory(val screen: JourneyDetailsFragment) {

    /** The row of [stop]; [last] whether it ends the run, [outside] whether it lies before the user's start. */
    fun createStopRow(parent: ViewGroup, stop: TariffFare, last: Boolean, outside: Boolean): View {
        val context = parent.context
        val time = if (last) {
            ResultListFragment.timeText(context, stop.arrivalTime, stop.arrivalRealTime, null)
        } else {
            ResultListFragment.timeText(context, stop.departureTime, stop.departureRealTime, null)
        }
        val cancelled = if (last) stop.arrivalCanceled else stop.departureCanceled
        val text = listOfNotNull(
            time,
            stop.location.name,
            stop.platform?.displayName()?.takeIf { it.isNotEmpty() }?.let { context.getString(R.string.haf_journey_details_platform, it) },
            context.getString(R.string.haf_stationtable_cancelled).takeIf { cancelled },
        ).filter { it.isNotEmpty() }.joinToString("  ")
        return TextView(context).apply {
            this.text = text
            if (outside) alpha = 0.5f
            stopClickListener(stop, !last)?.let(::setOnClickListener)
        }
    }

    /**
     * What tapping [stop] does; [exit] whether the journey leaves it (false at its last stop).
     * Nothing in the plain details.
     */
    open fun stopClickListener(stop: TariffFare, exit: Boolean): View.OnClickListener? = null
}
