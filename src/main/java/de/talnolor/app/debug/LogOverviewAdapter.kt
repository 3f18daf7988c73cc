package de.talnolor.app.debug

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talnolor.TreeAdapter

/**
 * The overview of the request log: one row per log entry, a recording file in the app's private
 * files. A tap opens the entry in a [LogDetailsActivity].
 */
class LogOverviewAdapter(private val context: Context) : TreeAdapter() {

    /** A log entry, named by its file [key]. */
    class Node(val key: String) : TreeAdapter.ChoiceHolder(TYPE_LOG_ENTRY) {
        override fun isSameItem(other: TreeAdapter.ChoiceHolder): Boolean = other is Node && other.key == key

        override fun isContentSame(other: TreeAdapter.ChoiceHolder): Boolean = isSameItem(other)
    }

    /** A row that shows the key of its entry and opens the entry's details when tapped. */
    private class EntryViewHolder(private val textView: TextView) : TreeAdapter.NodeViewHolder(textView) {
        override fun bind(node: TreeAdapter.ChoiceHolder) {
            val entry = node as? Node ?: return
            textView.text = entry.key
            textView.setOnClickListener { view ->
                val intent = Intent(view.context, LogDetailsActivity::class.java)
                    .putExtra("logEntryTimestamp", entry.key)
                view.context.startActivity(intent)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val textView = TextView(parent.context)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT,
        )
        return EntryViewHolder(textView)
    }

    /** Reads the log entries again and shows them. */
    suspend fun refresh() {
        updateTree(this, null)
    }

    companion object {
        /** The view type of a log entry row. */
        const val TYPE_LOG_ENTRY = 2

        /** The suffix of the recording files that make up the log. */
        private const val LOG_FILE_SUFFIX = ".json"

        /**
         * Fills [node] (the root when null) with one child per log file, the files being listed off the
         * main thread, newest name first, then tells the list to redraw.
         */
        @JvmStatic
        suspend fun updateTree(adapter: LogOverviewAdapter, node: Node?) {
            val parent: TreeAdapter.ChoiceHolder = node ?: adapter.root
            val keys: Array<String> = withContext(Dispatchers.IO) { adapter.context.fileList() ?: emptyArray() }
            keys.sortDescending()
            parent.children.clear()
            for (key in keys) {
                if (key.endsWith(LOG_FILE_SUFFIX)) {
                    parent.children.add(Node(key))
                }
            }
            parent.isExpanded = true
            adapter.notifyDataSetChanged()
        }
    }
}
