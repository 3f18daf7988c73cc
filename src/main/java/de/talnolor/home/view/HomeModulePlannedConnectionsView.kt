package de.talnolor.home.view

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.data.history.History
import de.talnolor.model.Connection
import talnolor.ConnectionArguments
import talnolor.ConnectionDetailsFragment
import talnolor.MapContextHolder
import talnolor.SavedConnectionsScreen
import talnolor.connectionOverviewViewModel

/** The planned connections module: a page for each trip the user saved; a tap shows its details. */
class HomeModulePlannedConnectionsView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    HomeModulePagerView(context, attrs, defStyleAttr) {
    @JvmField
    var fragment: FragmentActivity? = null
    @JvmField
    var mapContext: MapContextHolder? = null
    var adapter: PlannedAdapter? = null

    override fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
        History.getStoredConnectionHistory().liveItems.observe(viewLifecycleOwner) { adapter?.setItems(it) }
    }

    private fun showDetails(connection: Connection) {
        val activity = fragment ?: return
        onContentClicked()
        activity.connectionOverviewViewModel().selectConnection(null, connection)
        val args = Bundle()
        ConnectionArguments.putConnection(args, activity, "de.talnolor.arguments.details.connection", connection)
        mapContext?.show(ConnectionDetailsFragment().apply { arguments = args }, 7)
    }

    /** The activity the module shows its screens in. */
    val activity: FragmentActivity
        get() = checkNotNull(fragment) { "module not bound to an activity" }

    /** The screen navigation the module shows its screens with. */
    val navigation: MapContextHolder
        get() = checkNotNull(mapContext) { "module not bound to a screen navigation" }

    /** Called before the module navigates to another screen: tracks the tap on its content. */
    fun beforeNavigate() = onContentClicked()

    inner class PlannedAdapter : SavedConnectionsScreen.Adapter(this@HomeModulePlannedConnectionsView::showDetails) {
        /** The module view this adapter fills. */
        val owner: HomeModulePlannedConnectionsView
            get() = this@HomeModulePlannedConnectionsView

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = super.onCreateViewHolder(parent, viewType)
            .also { it.itemView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) }
    }
}
