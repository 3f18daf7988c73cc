package talnolor

import de.talnolor.android.DeepLinkHandler
import de.talnolor.app.menu.navigationactions.StationTable
import de.talnolor.utils.AppUtils

/**
 * A link that carries a whole request as its data source ("ds", a request string as
 * [RequestParams.toRequestString] writes it): a board request shows that board, a connection
 * request opens the planner with it.
 */
class DataSourceRunnable(private val handler: DeepLinkHandler, private val dataSource: String) : Runnable {
    override fun run() {
        val params = RequestParams.fromString(dataSource) ?: return
        AppUtils.runOnUiThread {
            when (params) {
                is StationRequestParams -> {
                    handler.navigator.setStack(StationTable)
                    RequestNavigator.navigate(handler.navigator, params, true, false, false)
                }
                is ConnectionRequestParams -> MapPlannerLauncher.Builder().also { it.params = params }.launch(handler.navigator)
            }
        }
    }
}
