/*
 * Shows today's events with a group filter. The filter bar gets its groups from
 * NetworkMapStorage.stationLiveData, or from event_groups.json while that holds no value, and
 * follows every later change. The events load once per view on an IO thread, and a failure or an
 * unexpected result type sets them to null. showEvents rebuilds the list from events and groupId
 * whenever either of them changes.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.data.request.events.EventGroup
import de.talnolor.events.EventFilterBar
import de.talnolor.events.EventView
import de.talnolor.model.EventGroupConfiguration
import de.talnolor.utils.ViewUtils
import haf.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.LocalDate
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import java.io.File

/**
 * The events of today: the groups of the start-up sync (kept in `event_groups.json`) as a filter
 * bar, and below it the events the server knows for today (`EVENT_LOC_GEO_POS`), only those of the
 * picked group, or all while "all events" is picked.
 */
class EventsScreen : BaseFragment() {
    private lateinit var filterBar: EventFilterBar
    private lateinit var list: LinearLayout
    private lateinit var empty: TextView
    private var events: List<Event>? = null
    /**
     * Kept in the fragment rather than the view, so a recreated view gets it back through the
     * filter bar.
     */
    private var groupId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.haf_nav_title_events)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_events, container, false)
        filterBar = view.findViewById(R.id.events_filter_bar)
        list = view.findViewById(R.id.events_list)
        empty = view.findViewById(R.id.events_empty)
        // Restores the group picked before the view was recreated. A null value means all events.
        filterBar.selectedGroupId = groupId
        filterBar.setOnFilterChangeListener { id ->
            groupId = id
            showEvents()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The current value is shown at once, with the file as the fallback. observe then delivers
        // the value again and each later one.
        showGroups(NetworkMapStorage.stationLiveData.value ?: readGroups())
        NetworkMapStorage.stationLiveData.observe(viewLifecycleOwner) { showGroups(it) }
        // On the first view events is still null, so the list stays empty and the empty text
        // hidden until the load ends.
        showEvents()
        // The context is taken before the coroutine starts, while the fragment is attached,
        // because requireContext throws once it is not.
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val now = java.time.LocalDate.now()
            // Today's date from the device's default zone, converted field by field into the
            // kotlinx LocalDate that the query and Event.of take.
            val day = LocalDate(now.year, now.monthValue, now.dayOfMonth)
            val result = withContext(Dispatchers.IO) {
                // runCatching turns any failure of creating the service or of the query into null.
                runCatching { HciServiceFactory.createRequestService(context).queryEventLocations(day) }.getOrNull()
            }
            // If the result has null events, the list is empty and the empty text appears. Any
            // other result type gives null.
            events = (result as? LocationsResult)?.let { r -> r.events.orEmpty().map { Event.of(it, day) } }
            showEvents()
        }
    }

    /** The groups the last start-up sync stored, null when none are stored. */
    private fun readGroups(): EventGroupConfiguration? = runCatching {
        // A missing file or invalid JSON gives null through runCatching, and a file holding JSON
        // null decodes to null as well.
        Json.decodeFromString(EventGroupConfiguration.serializer().nullable, File(requireContext().filesDir, "event_groups.json").readText())
    }.getOrNull()

    private fun showGroups(configuration: EventGroupConfiguration?) {
        filterBar.setEventGroups(configuration?.groups.orEmpty().map(EventGroup::of))
    }

    private fun showEvents() {
        // Clearing first keeps rows from an earlier filter from staying on screen.
        list.removeAllViews()
        val shown = events?.let { filterByGroup(it, groupId) }
        shown?.forEach { event ->
            list.addView(EventView(requireContext()).apply { setEvent(event) })
        }
        // The empty text appears only for a loaded list with no match. A null list (not yet loaded
        // or failed) hides it too.
        ViewUtils.setVisible(empty, shown != null && shown.isEmpty())
    }

    companion object {
        /** The [events] of the group [groupId]; all of them when no group is picked (null). */
        @JvmStatic
        fun filterByGroup(events: List<Event>, groupId: String?): List<Event> =
            if (groupId == null) events else events.filter { it.groupId == groupId }
    }
}
