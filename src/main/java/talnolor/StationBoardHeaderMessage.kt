/*
 * Supplies the layout resource for a station board header message view. On construction it builds
 * a ConnectionListAdapter over the message container named StationBoardHeader, taken from the
 * context's MessageContainerMap, and exposes that adapter as messages.
 */
package talnolor

import android.content.Context

import de.talnolor.android.R

class StationBoardHeaderMessage(c: Context) : LayoutResourceProvider {

    private val headerController: ConnectionListAdapter

    init {
        val messageRepository = MessageContainerMap.getInstance(c)
        val messageContainer = messageRepository.getContainer("StationBoardHeader")
        headerController =
            ConnectionListAdapter(c, messageContainer, null)
    }

    /** The messages of the header's container. */
    val messages: ConnectionListAdapter
        get() = headerController

    override fun getLayoutRes() = R.layout.haf_view_stationtable_header_message_view
}
