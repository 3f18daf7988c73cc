package talnolor

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.data.history.HistoryItem
import de.talnolor.data.history.SmartLocation

/**
 * The [childCount] places of the dial, in the order of the kids' places; a tap on a place picks it
 * ([Listener.onCandidateSelected], null for an empty slot).
 */
class CircularAdapter(val childCount: Int, private val context: Context?) {
    interface Listener {
        fun onCandidateSelected(candidate: SmartLocation?)
        fun onSearchCancelled()
    }

    var clickSearchListener: Listener? = null
    private var items: List<HistoryItem<SmartLocation>> = emptyList()
    private val views = arrayOfNulls<TextView>(childCount)

    fun getView(index: Int, parent: ViewGroup): View = TextView(parent.context).apply {
        gravity = Gravity.CENTER
        setOnClickListener { clickSearchListener?.onCandidateSelected(items.getOrNull(index)?.data) }
        views[index] = this
        bind(index)
    }

    fun getCenterView(parent: ViewGroup): View = View(parent.context).apply { tag = DragDropTargetFinder.SNAP_TARGET_TAG }

    fun setItems(items: List<HistoryItem<SmartLocation>>) {
        this.items = items
        for (index in 0 until childCount) bind(index)
    }

    private fun bind(index: Int) {
        views[index]?.text = items.getOrNull(index)?.data?.title
    }
}

/** Finds the view the avatar snaps to in a part of the dial. */
object DragDropTargetFinder {
    const val SNAP_TARGET_TAG = "dragDropSnapTarget"

    fun findDragDropSnapTarget(view: View): View? = view.findViewWithTag(SNAP_TARGET_TAG)
}
