/*
 * Lists the fares of a tariff, or of a connection's tariff, as text rows built in code. One of the
 * two create functions writes the argument that picks the view model's loader; filter info is
 * observed and handed to TariffScreenUpdater, and TariffRefreshTask starts the work. createAdapter
 * rebuilds the rows from the view model's tariff list and filterState, keeping the list's first
 * child as the note for no fares.
 */
package de.talnolor.tariff

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.TariffConnection
import de.talnolor.utils.JsonParcel
import de.talnolor.utils.ViewUtils
import talnolor.BaseFragment
import talnolor.BundleUtils
import talnolor.ConnectionTariffLoader
import talnolor.TariffFilterInfo
import talnolor.TariffLoader
import talnolor.TariffRefreshTask
import talnolor.TariffScreenUpdater
import talnolor.TariffScreenViewModel

/**
 * Lists the fares of a tariff (a tariff search's, or a connection's through [ConnectionTariffLoader]): the filter
 * rows ([TariffScreenUpdater]), then each fare set with its name and description and its tickets that pass the
 * filters, with their prices; a note when there are none.
 */
class TariffListScreen : BaseFragment() {
    /**
     * Scoped to this fragment; holds the loader, the filter info and the tariff list state that
     * createAdapter reads.
     */
    val tariffScreenViewModel by viewModels<TariffScreenViewModel>()
    /**
     * The filters' choices; createAdapter applies them only while hasValidFilter holds, otherwise
     * every ticket shows.
     */
    var filterState: TariffFilterInfo? = null
    lateinit var filtersContainer: ViewGroup
    lateinit var filterHeader: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.haf_screen_tariff_list, container, false)
        filtersContainer = root.findViewById(R.id.tariff_filters)
        filterHeader = root.findViewById(R.id.tariff_filter_header)
        title = getString(R.string.haf_title_tariff_list)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connection = BundleUtils.getParcelable(arguments, EXTRA_CONNECTION, JsonParcel::class.java)?.unwrap(Connection.serializer())
        val tariff = BundleUtils.getParcelable(arguments, EXTRA_TARIFF, JsonParcel::class.java)?.unwrap(TariffConnection.serializer())
        // A connection argument wins: the tariff's loader is made only when no connection was
        // passed, and source stays null with neither.
        tariffScreenViewModel.source = connection?.let { ConnectionTariffLoader(requireContext(), it, viewLifecycleOwner) }
            ?: tariff?.let { TariffLoader(viewLifecycleOwner, requireContext(), it) }
        tariffScreenViewModel.filterInfo.observe(viewLifecycleOwner) { TariffScreenUpdater(1, this).invoke(it) }
        TariffRefreshTask(this).run()
    }

    /** Lists the tickets of the tariff list that pass the filters' choices. */
    fun createAdapter() {
        val list = view?.findViewById<LinearLayout>(R.id.list_tariffs) ?: return
        // Drops the previous call's rows but keeps child 0, the empty note; with only that child
        // the count is 0 and nothing is removed.
        list.removeViews(1, list.childCount - 1)
        val state = filterState?.takeIf { it.hasValidFilter }?.tariffFilterState
        // With no usable state, matches is never called and null != false keeps the ticket;
        // otherwise only tickets whose extras match pass, and groups left empty are dropped.
        val groups = tariffScreenViewModel.tariffListState.value?.tariffGroups.orEmpty()
            .map { group -> group to group.tickets.filter { state?.matches(it.definition?.extras) != false } }
            .filter { it.second.isNotEmpty() }
        for ((group, tickets) in groups) {
            list.addView(row(listOfNotNull(group.name, group.subtitle).joinToString(", "), true))
            for (ticket in tickets) {
                list.addView(row(listOfNotNull(ticket.definition?.tariffTicketTitle, ticket.definition?.priceText).joinToString("  "), false))
            }
        }
        // The note shows only when no group kept a ticket.
        ViewUtils.setVisible(list.getChildAt(0), groups.isEmpty())
    }

    private fun row(text: String, header: Boolean) = TextView(requireContext()).apply {
        this.text = text
        // Paddings are pixels; headers get 24 above to set groups apart.
        setPadding(0, if (header) 24 else 8, 0, 8)
        if (header) setTypeface(typeface, Typeface.BOLD)
    }

    companion object {
        const val EXTRA_TARIFF = "de.talnolor.tariff.TariffListScreen.EXTRA_TARIFF"
        const val EXTRA_CONNECTION = "de.talnolor.tariff.TariffListScreen.EXTRA_CONNECTION"

        /** A list of the fares of [tariff]. */
        fun create(tariff: TariffConnection) = TariffListScreen().apply {
            // Serialized to JSON in the parcel, read back with the same serializer in
            // onViewCreated.
            arguments = bundleOf(EXTRA_TARIFF to JsonParcel(JsonParcel.Payload.FromSerializableX(tariff, TariffConnection.serializer())))
        }

        /** A list of the fares of [connection], fetched again when its tariff asks for a reload. */
        fun create(connection: Connection) = TariffListScreen().apply {
            arguments = bundleOf(EXTRA_CONNECTION to JsonParcel(JsonParcel.Payload.FromSerializableX(connection, Connection.serializer())))
        }
    }
}
