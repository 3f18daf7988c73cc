/*
 * When a planned connection is clicked, this opens its details screen in offline mode through the
 * adapter owner's navigation.
 */
package talnolor

import android.os.Bundle
import android.view.View
import de.talnolor.app.menu.navigationactions.Home
import de.talnolor.home.view.HomeModulePlannedConnectionsView
import de.talnolor.model.Connection

class OfflineConnectionClickListener(private val adapter: HomeModulePlannedConnectionsView.PlannedAdapter, private val connection: Connection) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val owner = adapter.owner
        // The owner is notified before the fragment is built and shown.
        owner.beforeNavigate()
        val bundle = Bundle()
        // The connection and the offline flag travel as fragment arguments under these keys.
        BundleUtils.putStorable(bundle, owner.activity, "de.talnolor.arguments.details.connection", connection)
        bundle.putBoolean("de.talnolor.arguments.details.forOfflineconnection", true)
        val fragment = ConnectionDetailsFragment()
        fragment.arguments = bundle
        owner.navigation.show(fragment, Home, 7)
    }
}
