/*
 * Fetches line details for the request and shows them in the host view's line list. The service is
 * called only when both name and id are present, and a failed fetch becomes null through
 * getOrNull, which leaves the list as it was. LineDetailsUpdater is handed to the UI thread on
 * every path, including missing ids and failed fetches.
 */
package talnolor

import android.content.Context
import de.talnolor.model.LineDetailsRequest
import de.talnolor.utils.AppUtils

class FetchLineDetailsContinuation(private val lineDetails: LineDetailsRequest, private val host: LineDetailsHost, private val context: Context) {

    suspend operator fun invoke() {
        var response: LineDetailsResponse? = null
        val name = lineDetails.name
        val id = lineDetails.id
        if (name != null && id != null) {
            val lineService = LineDetailsService(context)
            response = lineService.fetchLineDetails(name, id, true).getOrNull()
        }

        val view = host.view
        if (response != null) {
            response.details?.let {
                view.lineList.adapter = ConnectionListAdapter(view.context, MessageContainerMap.getInstance(view.context).getContainer("LineInfo"), it)
                view.lineList.onItemClickListener = ClickListener3(view.context)
            }
        }
        AppUtils.runOnUiThread(LineDetailsUpdater(view, false))
    }
}
