package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The HCI partial search (`PARTIAL_SEARCH`): the connection [psOutReconL] names, searched again from
 * the stop its context [psCtx] names ("F|stop" later, "B|stop" earlier connections from there), [numF] of them.
 */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceRequest_PartialSearch")
class PartialSearchRequest(val psCtx: String, val numF: Int) : BaseRequest() {
    var psOutReconL: List<DayEntry> = emptyList()
}

/** The answer to [PartialSearchRequest]: the connections, as a trip search gives them. */
@Serializable
@SerialName("de.talnolor.hci.model.HCIServiceResult_PartialSearch")
internal class PartialSearchResult(
    val outConL: List<Connection> = emptyList(),
    val outCtxScrB: String? = null,
    val outCtxScrF: String? = null,
    val common: CommonData? = null,
    val fpB: String? = null,
    val fpE: String? = null,
) : HCIServiceResult()

/**
 * The overview's request for a partial search of [connection] from the start of its section [sectionIndex]:
 * from that stop to the trip's destination, the earlier or later connections; the data source sends it as
 * `PARTIAL_SEARCH` (request type ALTERNATIVES with the trip's reconstruction context).
 */
fun createPartialSearchRequest(connection: de.talnolor.model.Connection, sectionIndex: Int, earlier: Boolean, params: ConnectionRequestParams) =
    connection.getSection(sectionIndex).departure.let { from ->
        ConnectionRequestParams(from.location, params.targetLocation, DateTimeMapper.toDateTime(connection.departureDate, from.departureTime),
            isDeparture = !earlier, requestType = RequestType3.ALTERNATIVES, reconstructionContext = connection.reconstructionKey)
    }

/** The partial search's context of [params] (see [PartialSearchRequest]). */
internal fun partialSearchContext(params: ConnectionRequestParams) =
    (if (params.isDeparture) "F|" else "B|") + (params.start?.extId ?: params.start?.name)

/** OK in the partial search dialog: the overview shows the earlier or later connections from the section's start. */
class PartialSearchConfirmListener(val view: de.talnolor.ui.view.ProductLineView, val dialogBody: android.view.View) :
    android.content.DialogInterface.OnClickListener {
    override fun onClick(dialog: android.content.DialogInterface?, which: Int) {
        val item = view.partialSearchListener as? ConnectionDetailsAdapter.SectionItem ?: return
        val fragment = item.adapter.fragment
        val params = fragment.requestParams ?: return
        val earlier = dialogBody.findViewById<android.widget.RadioButton>(de.talnolor.android.R.id.radio_ps_earlier).isChecked
        val screen = ConnectionOverviewScreen()
        screen.arguments = ConnectionOverviewScreen.Arguments.createArguments(
            createPartialSearchRequest(item.connection, item.sectionIndex, earlier, params), false, false, null, true, false)
        FragmentUtils.getNavigation(fragment).show(screen, 7)
    }
}
