package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.model.Journey
import de.talnolor.ui.view.CustomListView
import kotlinx.coroutines.launch

/**
 * The details of one journey: its line and where it goes, then every stop of its run with the
 * planned time and the live time beside a changed one. It shows the journey of its arguments
 * (under [EXTRA_JOURNEY], put with [BundleUtils2]) at once and then its whole run as
 * [JourneyRepository] loads it; stops before the user's start ([EXTRA_USER_START]) are dimmed.
 * What a stop's row does is the [content factory][createContentFactory]'s.
 */
open class JourneyDetailsFragment : BaseFragment() {

    /** The journey shown: that of the arguments until its run is loaded, then the loaded run. */
    var journey: Journey? = null
        private set

    /** Builds the rows of the screen. */
    open fun createContentFactory(): JourneyDetailsContentFactory = JourneyDetailsContentFactory(this)

    /** Whether a stop may be taken as the destination of a trip search. */
    open fun showUseAsDestination(): Boolean = true

    /** Whether a stop may be taken as the start of a trip search. */
    open fun showUseAsDeparture(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (title == null) setTitle(R.string.haf_title_journey_details)
        journey = BundleUtils2.getJourney(arguments, EXTRA_JOURNEY)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_journey_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val shown = journey ?: return
        show(view, shown)
        val repository = JourneyRepository(requireContext().applicationContext)
        viewLifecycleOwner.lifecycleScope.launch {
            repository.load(shown).fold(
                onSuccess = { loaded ->
                    journey = loaded
                    show(view, loaded)
                    showMessages(view, loaded)
                },
                onFailure = {
                    view.findViewById<TextView>(R.id.text_journey_error).apply {
                        text = getString(R.string.haf_journey_details_error)
                        visibility = View.VISIBLE
                    }
                },
            )
        }
    }

    /** The service messages for the journey's line during its run, in the header message list; a tap opens one. */
    private suspend fun showMessages(view: View, journey: Journey) {
        val list = view.findViewById<CustomListView>(R.id.rt_upper_lv)
        MessageListBinder.bindMessageList(list, "JourneyDetailsHeader")
        val messages = HimSearchService(requireContext().applicationContext).searchForJourney(journey, "JourneyDetailsHeader").getOrNull().orEmpty()
        MessageListBinder.updateMessages(list, object : MessageHolder {
            override val messages = messages
        })
    }

    private fun show(view: View, journey: Journey) {
        view.findViewById<TextView>(R.id.text_journey_name).text = journey.name
        val direction = journey.direction ?: journey.newDirection
        view.findViewById<TextView>(R.id.text_journey_direction).text =
            direction?.let { getString(R.string.haf_journey_details_direction, it) }
        val start = BundleUtils2.getLocation(arguments, EXTRA_USER_START)
        val startIndex = journey.stops.indexOfFirst { it.location.extId != null && it.location.extId == start?.extId }
        val factory = createContentFactory()
        val list = view.findViewById<LinearLayout>(R.id.list_journey_stops)
        list.removeAllViews()
        journey.stops.forEachIndexed { index, stop ->
            list.addView(factory.createStopRow(list, stop, index == journey.stops.size - 1, index < startIndex))
        }
    }

    companion object {
        /** The argument key of the journey shown. */
        const val EXTRA_JOURNEY = "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_JOURNEY"

        /** The argument key of the stop where the user gets on, if known. */
        const val EXTRA_USER_START = "de.talnolor.ui.viewmodel.JourneyDetailsViewModel.EXTRA_USER_START"
    }
}
