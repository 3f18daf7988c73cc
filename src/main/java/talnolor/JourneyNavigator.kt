package talnolor

import de.talnolor.model.JourneyResult

/**
 * Encapsulates navigation logic to display journeys.
 */
class JourneyNavigator(private val fragment: JourneyResultsFragment) {

    /**
     * Show the given journey in a new screen.
     */
    fun showJourney(r: JourneyResult) {
        // Journeys that cannot be shown are ignored without any feedback.
        if (r.journey.canShow) {
            val activity = fragment.requireActivity()
            val viewNavigation = FragmentUtils.provideTalnolorViewNavigation(fragment)
            JourneyScreenFactory.create(
                activity,
                r.journey,
                r.extra
            ).let {
                // The factory result is asserted non-null, so a null screen throws here.
                viewNavigation.showViewTransition(it!!, 7)
            }
        }
    }
}
