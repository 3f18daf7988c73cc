package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import de.talnolor.model.Journey

/**
 * The head of a board seen from a trip: the journey's name and direction, and the times it
 * arrives at and leaves the stop.
 */
class JourneyDirectionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val journeyView = TextView(context)
    private val timesView = TextView(context)

    init {
        orientation = VERTICAL
        addView(journeyView)
        addView(timesView)
    }

    /** Shows [journey]'s name and where it goes; [showOrigin] shows where it comes from instead. */
    fun setJourney(journey: Journey?, showOrigin: Boolean) {
        journeyView.text = journey?.let { listOfNotNull(it.name, if (showOrigin) it.origin else it.destination ?: it.direction).joinToString(" ") }
    }

    fun setDepArrTimes(times: CharSequence?) {
        timesView.text = times
    }
}
