package talnolor

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.model.Message

/**
 * Keeps the [messages] a message list shows, the [adapter] that draws them (null until the list
 * view exists) and the view shown instead of the list while there are none.
 */
class MessageListController {
    @JvmField
    var messages: List<Message> = emptyList()

    @JvmField
    var adapter: MessageAdapter? = null

    /** Shown instead of the list while there are no messages. */
    var emptyView: View? = null

    /** The list view of the messages. */
    var listView: View? = null

    /** Shows the list when there are messages, else the empty view. */
    fun refresh() {
        val empty = messages.isEmpty()
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        listView?.visibility = if (empty) View.GONE else View.VISIBLE
    }

    /** Draws each message as its head (bold) over its lead text. */
    class MessageAdapter : RecyclerView.Adapter<MessageAdapter.Holder>() {
        @JvmField
        var items: List<Message> = emptyList()

        class Holder(view: LinearLayout, val head: TextView, val lead: TextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val context = parent.context
            val padding = (16 * context.resources.displayMetrics.density).toInt()
            val head = TextView(context).apply { setTypeface(typeface, android.graphics.Typeface.BOLD) }
            val lead = TextView(context)
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(head)
                addView(lead)
            }
            return Holder(row, head, lead)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val message = items[position]
            holder.head.text = message.head
            holder.head.visibility = if (message.head.isNullOrEmpty()) View.GONE else View.VISIBLE
            val lead = message.lead ?: message.text
            holder.lead.text = lead
            holder.lead.visibility = if (lead.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

        override fun getItemCount(): Int = items.size
    }
}
