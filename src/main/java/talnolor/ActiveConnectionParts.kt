package talnolor

import android.content.Context
import android.view.View
import de.talnolor.android.R
import de.talnolor.data.history.History
import de.talnolor.home.view.HomeModuleActiveConnectionView
import de.talnolor.model.Connection

/** Shows [connection] on the active connection module, or that there is none. */
class ConnectionUpdate(private val view: HomeModuleActiveConnectionView, private val connection: Connection?) : Runnable {
    override fun run() {
        view.progressBar?.visibility = View.GONE
        view.sizedLayout?.visibility = if (connection == null) View.VISIBLE else View.GONE
        view.textView?.visibility = if (connection == null) View.VISIBLE else View.GONE
        view.textView?.setText(R.string.haf_home_module_activeconnection_none)
        view.headerView?.visibility = if (connection == null) View.GONE else View.VISIBLE
        view.connectionView?.visibility = if (connection == null) View.GONE else View.VISIBLE
        if (connection != null) {
            view.connectionView?.setConnection(History.getActiveConnectionRepository().getItem(connection)?.request, connection)
        }
    }
}

/** Sizes of the home modules' trip areas: their height follows their width. */
object ViewSizes {
    @JvmStatic
    fun heightFor(width: Int, context: Context): Int = width / 4
}
