package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import de.talnolor.common.R
import de.talnolor.ui.view.CustomListView

/**
 * Opens a tapped row of a message list (its tag, a [MessageItem]): a message shows in a dialog
 * with its head as title and its full text (its lead when it has none); a group lists the heads of
 * its messages.
 */
class MessageListItemClickListener(private val context: Context) : CustomListView.OnItemClickListener {

    override fun onItemClick(position: Int, view: View, parent: ViewGroup) {
        val item = view.tag as? MessageItem ?: return
        val (title, text) = when (item) {
            is MessageItemPresenter -> item.head() to (item.message.text ?: item.lead())
            is MessageItemGroup -> item.message?.head to item.items.mapNotNull { it.head() }.joinToString("\n")
            else -> return
        }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(text)
            .setNegativeButton(R.string.haf_cancel, CancelClickListener())
            .show()
    }
}
