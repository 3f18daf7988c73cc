package talnolor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.location.stationtable.view.StationTableEntryGroupedView
import de.talnolor.model.ProblemState
import de.talnolor.model.StationTable2
import de.talnolor.model.StationTableEntry
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.DateTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlin.time.Duration.Companion.hours

/**
 * One list of a station board: the departures (or arrivals) of the parameters' station from
 * their time on, loaded with [StationTableSearchCoroutine] from the journey-planning server. The
 * head names the station; each row shows the time (the realtime time beside a changed one, or the
 * minutes left with the countdown on), the line and where it goes (or comes from); grouped, one
 * row per line and direction with its times. Tapping a row shows the run of its (first) journey.
 */
class ResultListFragment : BaseFragment() {
    private val departure: Boolean get() = requireArguments().getBoolean(ARG_DEPARTURE, true)
    private val countdown: Boolean get() = requireArguments().getBoolean(ARG_COUNTDOWN, false)
    private val grouped: Boolean get() = requireArguments().getBoolean(ARG_GROUPED, false)

    /** The parameters the list was made for, as departures or arrivals as its tab asks. */
    private val params: StationRequestParams
        get() = StationRequestParams.Builder(RequestParams.fromString(requireArguments().getString(ARG_PARAMS)) as StationRequestParams)
            .apply { isDeparture = departure }.build()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(if (departure) R.string.haf_title_stationtable_dep else R.string.haf_title_stationtable_arr)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.haf_screen_stationtable_result_list, container, false)

    /** The state of the board screen this list is a tab of; null for a list shown on its own. */
    private val boardModel: StationTableViewModel?
        get() = (parentFragment as? StationTableFragment)?.viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val params = params
        view.findViewById<TextView>(R.id.text_stationtable_station).text = params.station?.name
        // Inside the board screen the station shows in the screen's head.
        view.findViewById<TextView>(R.id.text_stationtable_station).visibility = if (boardModel != null) View.GONE else View.VISIBLE
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                val repository = HciStationTableRepository(HciServiceFactory.createConfiguration(context))
                StationTableSearchCoroutine(repository, StationRequestParams.Builder(params), params)()
            }
            val table = result.getOrNull()
            table?.let { boardModel?.onBoardLoaded(it) }
            show(view, table, result.exceptionOrNull(), boardModel?.selectedProducts?.value.orEmpty())
            boardModel?.selectedProducts?.observe(viewLifecycleOwner) { show(view, table, result.exceptionOrNull(), it) }
            // The board screen's countdown switch changes the times shown.
            boardModel?.departureSelection?.observe(viewLifecycleOwner) { countdown ->
                requireArguments().putBoolean(ARG_COUNTDOWN, countdown)
                show(view, table, result.exceptionOrNull(), boardModel?.selectedProducts?.value.orEmpty())
            }
            table?.let { showMessages(view, it) }
        }
    }

    /**
     * The service messages of the board's stop and lines in force in the hour from the board's
     * time, in the board's header message list; a tap opens one.
     */
    private suspend fun showMessages(view: View, table: StationTable2) {
        val list = view.findViewById<CustomListView>(R.id.rt_location_header_message_list)
        MessageListBinder.bindMessageList(list, "StationBoardHeader")
        val from = table.request.requestTime ?: DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val to = (from.toInstant(TimeZone.currentSystemDefault()) + 1.hours).toLocalDateTime(TimeZone.currentSystemDefault())
        val lines = table.products.map { it.journey.name }.filter { it.isNotEmpty() }.distinct()
        val messages = HimSearchService(requireContext().applicationContext)
            .search(table.request.location, lines, from, to, "StationBoardHeader").getOrNull().orEmpty()
        MessageListBinder.updateMessages(list, object : MessageHolder {
            override val messages = messages
        })
    }

    private fun show(view: View, table: StationTable2?, error: Throwable?, products: List<String>) {
        val context = view.context
        table?.request?.location?.let { view.findViewById<TextView>(R.id.text_stationtable_station).text = it.name }
        val list = view.findViewById<LinearLayout>(R.id.list_stationtable_entries)
        list.removeAllViews()
        val now = DateTimeUtils.now().toLocalDateTime(TimeZone.currentSystemDefault())
        val entries = filter(table?.products.orEmpty(), products)
        val rows = if (grouped) group(entries, table?.isDeparture ?: departure) else entries.map(::listOf)
        for (row in rows) {
            val entry = row.first()
            val rowView = if (grouped) {
                StationTableEntryGroupedView(context, null).apply {
                    setViewModel(StationTableEntryViewModel(context).also {
                        it.entries = row
                        it.isDeparture = table!!.isDeparture
                        it.dateTime = if (countdown) now else null
                    })
                }
            } else {
                TextView(context).apply { text = rowText(context, entry, table!!.isDeparture, if (countdown) now else null) }
            }
            // A tap shows the run of the (first) entry's journey, from the board's stop on.
            rowView.setOnClickListener {
                JourneyScreenFactory.create(requireActivity(), entry.journey, entry.stop)?.let { navigation.showViewTransition(it, 7) }
            }
            list.addView(rowView)
        }
        val empty = view.findViewById<TextView>(R.id.text_stationtable_empty)
        empty.visibility = if (list.childCount == 0) View.VISIBLE else View.GONE
        empty.text = if (error != null) context.getString(R.string.haf_stationtable_error) else context.getString(R.string.haf_stationtable_empty)
    }

    companion object {
        private const val ARG_DEPARTURE = "ResultListFragment.departure"
        private const val ARG_GROUPED = "ResultListFragment.grouped"
        private const val ARG_COUNTDOWN = "ResultListFragment.countdown"
        private const val ARG_EMBEDDED = "ResultListFragment.embedded"
        private const val ARG_PARAMS = "ResultListFragment.params"

        /**
         * The list of the board for [requestParams]: departures when [departure], else arrivals;
         * [grouped] whether entries are grouped by line, [countdown] whether times show as the
         * minutes left, [embedded] whether the list sits inside another screen.
         */
        @JvmStatic
        fun from(departure: Boolean, grouped: Boolean, countdown: Boolean, requestParams: StationRequestParams, embedded: Boolean): ResultListFragment =
            ResultListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_DEPARTURE, departure)
                    putBoolean(ARG_GROUPED, grouped)
                    putBoolean(ARG_COUNTDOWN, countdown)
                    putBoolean(ARG_EMBEDDED, embedded)
                    putString(ARG_PARAMS, requestParams.toRequestString(0))
                }
            }

        /**
         * The entries of a board whose product (kind of vehicle) is among [products]; all of
         * them when [products] is empty.
         */
        @JvmStatic
        fun filter(entries: List<StationTableEntry>, products: List<String>): List<StationTableEntry> =
            if (products.isEmpty()) entries else entries.filter { it.journey.product.type in products }

        /**
         * The entries of a board grouped by line and direction (where a departure goes, where an
         * arrival comes from), the groups in the order of their first entries.
         */
        @JvmStatic
        fun group(entries: List<StationTableEntry>, departure: Boolean): List<List<StationTableEntry>> =
            entries.groupBy { it.journey.name to (if (departure) it.journey.newDirection else it.journey.direction) }.values.toList()

        /**
         * The text of a board row: time, line, and the direction of a departure or the origin of
         * an arrival; a cancelled run says so.
         */
        @JvmStatic
        fun rowText(context: Context, entry: StationTableEntry, departure: Boolean, now: LocalDateTime?): String {
            val time = entryTime(context, entry, departure, now)
            val towards = if (departure) entry.journey.newDirection else entry.journey.direction
            val cancelled = entry.journey.problemState == ProblemState.CANCEL
            return listOfNotNull(time, entry.journey.name, towards, context.getString(R.string.haf_stationtable_cancelled).takeIf { cancelled })
                .filter { it.isNotEmpty() }.joinToString("  ")
        }

        /** The [timeText] of an entry's departure, or of its arrival on an arrival board. */
        private fun entryTime(context: Context, entry: StationTableEntry, departure: Boolean, now: LocalDateTime?): String {
            val stop = entry.stop
            return timeText(
                context,
                if (departure) stop.departureTime else stop.arrivalTime,
                if (departure) stop.departureRealTime else stop.arrivalRealTime,
                now,
            )
        }

        /**
         * The time of a row: with [now] given (countdown on) the minutes from [now] until the
         * realtime time, else the planned time; otherwise the planned time, followed by the
         * realtime time when that differs.
         */
        @JvmStatic
        fun timeText(context: Context, planned: LocalTime?, real: LocalTime?, now: LocalDateTime?): String {
            val time = real ?: planned ?: return ""
            if (now != null) {
                val minutes = (time.toSecondOfDay() - now.time.toSecondOfDay()).floorDiv(60)
                if (minutes >= 0) return context.getString(R.string.haf_stationtable_countdown, minutes)
            }
            val plannedText = planned?.let(::format) ?: return format(time)
            return if (real != null && real != planned) "$plannedText ${format(real)}" else plannedText
        }

        private fun format(time: LocalTime): String = "%02d:%02d".format(time.hour, time.minute)
    }
}
