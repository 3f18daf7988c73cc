package talnolor

import de.talnolor.model.JourneyResult

/**
 * A screen listing journeys; a picked journey is shown in its own screen by [JourneyNavigator].
 */
open class JourneyResultsFragment : BaseFragment() {
    private val journeyNavigator by lazy { JourneyNavigator(this) }

    /** Shows the picked journey's run. */
    fun showJourney(result: JourneyResult) = journeyNavigator.showJourney(result)
}
