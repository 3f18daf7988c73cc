/*
 * Builds the list and the empty text in code, stacks both in one frame and hands them and the
 * adapter to the controller, which shows one of the two; when the view is destroyed the controller
 * drops the views again.
 */
package talnolor

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R

/**
 * A screen listing messages; whoever loads them hands the list to its [controller], which shows
 * them or, while there are none, the empty text.
 */
open class MessagesScreen : BaseFragment() {

    /**
     * Lives as long as the fragment, so messages given to it before the view exists are shown once
     * the view is created.
     */
    val controller = MessageListController()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val adapter = MessageListController.MessageAdapter().also { it.items = controller.messages }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val empty = TextView(context).apply {
            gravity = Gravity.CENTER
            setText(R.string.haf_messages_empty)
        }
        controller.adapter = adapter
        controller.listView = list
        controller.emptyView = empty
        // Runs only after the views are handed over, because refresh switches no visibility while
        // they are null.
        controller.refresh()
        return FrameLayout(context).apply {
            addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(empty, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // From here on refresh changes nothing until a new view is created.
        controller.adapter = null
        controller.listView = null
        controller.emptyView = null
    }
}
