package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import de.talnolor.android.R
import de.talnolor.model.Message

/**
 * The screen that a click on a message opens (see MessagePresenterUtils' handleMessageClick).
 */
object MessageClickHandler2 {

    /**
     * The screen for a clicked [item]: a single message shows its head as title and its full text
     * (its lead when it has none); a group shows its message's head (or the number of its
     * messages) as title and each of its messages with head and text.
     */
    @JvmStatic
    fun create(item: MessageItem, activity: FragmentActivity): BaseFragment {
        val (title, text) = when (item) {
            is MessageItemPresenter -> item.head() to item.message.fullText()
            is MessageItemGroup -> {
                val title = item.message?.head ?: activity.resources.getQuantityString(
                    R.plurals.nxt_messaging_text_message_available, item.items.size, item.items.size
                )
                val texts = listOfNotNull(item.message?.fullText()) +
                    item.items.map { listOfNotNull(it.head(), it.message.fullText()).joinToString("\n") }
                title to texts.filter { it.isNotEmpty() }.joinToString("\n\n")
            }
        }
        return MessageDetailsScreen().apply {
            arguments = Bundle().apply {
                putString(MessageDetailsScreen.ARG_TITLE, title)
                putString(MessageDetailsScreen.ARG_TEXT, text)
            }
        }
    }

    private fun Message.fullText(): String? = text ?: lead
}

/** Shows a message's title (argument [ARG_TITLE]) and its text ([ARG_TEXT]). */
class MessageDetailsScreen : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        title = args.getString(ARG_TITLE)
        return TextView(requireContext()).apply {
            setPadding(32, 32, 32, 32)
            text = args.getString(ARG_TEXT).orEmpty()
        }
    }

    companion object {
        const val ARG_TITLE = "de.talnolor.messages.MessageDetailsScreen.TITLE"
        const val ARG_TEXT = "de.talnolor.messages.MessageDetailsScreen.TEXT"
    }
}
