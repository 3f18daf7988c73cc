package talnolor

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.utils.GraphicUtils

/**
 * Rows of a [de.talnolor.ui.view.CustomListView] for the messages of a [MessageHolder] that a
 * container [config] picks (see [MessageFilter]). Icon messages are left out, except in a
 * container that shows icons, where each row is the icon alone. A row shows the head in bold and,
 * when [expanded], the lead below it; a group row names the group's message or its count. Each
 * row's tag is its [MessageItem].
 */
open class ConnectionListAdapter @JvmOverloads constructor(
    val context: Context,
    private val config: MessageHolderConfig?,
    holder: MessageHolder?,
    private val expanded: Boolean = true,
) : BaseListAdapter() {

    var items: List<MessageItem> = emptyList()
        private set

    /** The holder whose messages the list was made for. */
    val entry: MessageHolder? = holder

    init {
        update(holder)
    }

    /**
     * Takes the messages of [holder] (none for null); the list shows them after
     * [notifyDataSetChanged].
     */
    fun update(holder: MessageHolder?) {
        val showIcons = config?.displayMode == MessageDisplayMode.ICON
        items = if (config != null && holder != null) {
            MessageFilter(config).filter(holder).filter { showIcons || it.displayMode != MessageDisplayMode.ICON }
        } else emptyList()
    }

    override fun getCount(): Int = items.size

    /** The number of rows, as [getCount]. */
    fun itemCount(): Int = items.size

    /** The rows' texts for screen readers, as [buildDescription]. */
    fun getJourneyDetailsAccessibility(): CharSequence = buildDescription()

    override fun getView(parent: ViewGroup, position: Int): View {
        val item = items[position]
        val row = TextView(context)
        val padding = context.resources.getDimensionPixelSize(R.dimen.haf_medium)
        row.setPadding(padding, padding, padding, padding)
        row.compoundDrawablePadding = padding
        row.tag = item
        val iconName = when (item) {
            is MessageItemPresenter -> {
                if (item.displayMode != MessageDisplayMode.ICON) {
                    row.text = rowText(item.head(), if (expanded) item.lead() else null)
                }
                item.message.iconName
            }
            is MessageItemGroup -> {
                row.text = rowText(
                    item.message?.head ?: context.resources.getQuantityString(
                        R.plurals.nxt_messaging_text_message_available, item.items.size, item.items.size
                    ),
                    null
                )
                item.message?.iconName ?: "ic_rt_warn"
            }
        }
        // Server icon names ("ic_rt_warn") name the app's "haf_" drawables.
        row.setCompoundDrawablesRelativeWithIntrinsicBounds(GraphicUtils.getDrawableResByName(context, iconName?.let { "haf_$it" }), 0, 0, 0)
        return row
    }

    /** The rows' texts, one a line, for the content description of the view that shows them. */
    fun buildDescription(): CharSequence = items.joinToString("\n") { item ->
        when (item) {
            is MessageItemPresenter -> rowText(item.head(), if (expanded) item.lead() else null)
            is MessageItemGroup -> item.message?.head ?: context.resources.getQuantityString(
                R.plurals.nxt_messaging_text_message_available, item.items.size, item.items.size
            )
        }
    }

    private fun rowText(head: String?, lead: String?): CharSequence {
        val text = SpannableStringBuilder()
        if (!head.isNullOrEmpty()) {
            text.append(head, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (!lead.isNullOrEmpty()) {
            if (text.isNotEmpty()) text.append('\n')
            text.append(lead)
        }
        return text
    }
}
