package talnolor

import de.talnolor.model.Journey

/**
 * Holds the journey the user travels on ("My train"), which the "my_train" menu entry shows; none
 * until one is chosen.
 */
object JourneyHolder {
    @JvmStatic
    var journey: Journey? = null
}
