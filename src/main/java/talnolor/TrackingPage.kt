/*
 * Shows a debug list with one named node for tracking events. The page builds the node tree and
 * binds the adapter to the list at once. It then fills the node through
 * TrackingEventsNodeCoroutine and refreshes the adapter afterwards.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import kotlinx.coroutines.launch

/** Debug info page: the tracking events that the debug tracker stored. */
class TrackingPage : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.haf_tab_runtime_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = RuntimeInfoAdapter()
        val root = DebugTree.DebugNode()
        val events = NamedDebugNode(getString(R.string.haf_debuginfo_tracking))
        root.add(events)
        adapter.setRoot(root)
        view.findViewById<RecyclerView>(R.id.list_runtime_info).adapter = adapter
        // This runs in the view lifecycle's scope, so the work stops with the view. The adapter is
        // refreshed only after the coroutine call returns, so the list shows what was added to the
        // node.
        viewLifecycleOwner.lifecycleScope.launch {
            TrackingEventsNodeCoroutine(this@TrackingPage, events)(this)
            adapter.refresh()
        }
    }
}
