/*
 * Builds the row views for a trip overview list from a tree of node objects, using the TreeAdapter
 * base. onCreateViewHolder turns each integer view type into an inflated layout and a holder
 * class. Each holder's bind casts the incoming node to its own node class and does nothing for a
 * node of any other class. The node classes carry the row data and override isSameItem and
 * isContentSame, which compare nodes by type, groupId, identity, checksums or flags. Click
 * listeners are attached once, when a holder is created, and several of them get the shared view
 * model.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.ui.view.ConnectionGroupItemView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.ui.view.CustomListView
import de.talnolor.utils.DateFormatType
import de.talnolor.utils.DateTimeFormatter
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import kotlinx.datetime.LocalDate
import talnolor.TreeAdapter.ChoiceHolder
import talnolor.TreeAdapter.NodeViewHolder
import kotlin.math.max

/**
 * The constructor arguments are handed to the holders built in onCreateViewHolder: viewModel goes
 * to the footer, group and scroll-button holders, and showInterval and both listeners go to every
 * ConnectionViewHolder.
 */
class TripPlannerOverview(
    private val context: Context,
    private val viewModel: ConnectionOverviewViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val showInterval: Boolean,
    private val connectionClickListener: ConnectionClickedListener,
    private val externalLinkClickListener: TariffButtonListener,
) : TreeAdapter() {

    var headerNode: HeaderNode? = null
    var secondaryHeaderNode: HeaderNode? = null
    var footerNode: FooterNode? = null
    var callback: OverviewCallback? = null
    var position: Int? = null
    val items: ArrayList<KeyedNode> = ArrayList()
    /**
     * Maps a string key to a LiveData of LoadState<ConnectionGroup>. The map is public and
     * mutable, so callers may add or replace entries at any time.
     */
    val subGroupMessages: HashMap<String, LiveData<LoadState<ConnectionGroup>>> = HashMap()

    /**
     * Inflates with attachToRoot false, so RecyclerView can attach the view itself. Any viewType
     * without a branch, including 12, which has no constant, throws IllegalStateException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_EMPTY -> {
                // The empty type gets a bare View with no layout, so the row takes up no visible
                // content.
                NodeViewHolder(View(parent.context))
            }
            TYPE_LOADING -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_loading, parent, false)
                NodeViewHolder(root)
            }
            TYPE_SPACER -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(de.talnolor.common.R.layout.haf_divider_connection, parent, false)
                NodeViewHolder(root)
            }
            TYPE_HEADER -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_header, parent, false) as ViewGroup
                // The inflated root is cast to ViewGroup because HeaderViewHolder takes a
                // ViewGroup; a layout with another kind of root would fail here with
                // ClassCastException.
                HeaderViewHolder(root)
            }
            TYPE_FOOTER -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_footer, parent, false) as ViewGroup
                FooterViewHolder(root, viewModel)
            }
            TYPE_MESSAGE -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_error, parent, false) as TextView
                // The root must be a TextView, because MessageViewHolder writes the message
                // straight into itemView.
                MessageViewHolder(root)
            }
            TYPE_SCROLLER -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_scroll_buttons, parent, false)
                // All three scroller types share ScrollButtonsViewHolder and differ only in the
                // layout they inflate.
                ScrollButtonsViewHolder(root, viewModel)
            }
            TYPE_SCROLLER_TOP -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_scroll_buttons_above, parent, false)
                ScrollButtonsViewHolder(root, viewModel)
            }
            TYPE_SCROLLER_BOTTOM -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_scroll_buttons_below, parent, false)
                ScrollButtonsViewHolder(root, viewModel)
            }
            TYPE_DATE -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_date, parent, false)
                DateGroupViewHolder(root)
            }
            TYPE_GROUP -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_group_header, parent, false)
                GroupViewHolder(root, viewModel)
            }
            TYPE_DATE_HINT -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_date_hint, parent, false)
                DateHintViewHolder(root)
            }
            TYPE_CONNECTION -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_connection, parent, false)
                ConnectionViewHolder(root, showInterval, connectionClickListener, externalLinkClickListener)
            }
            TYPE_SUBGROUP -> {
                val root = LayoutInflater.from(parent.context)
                    .inflate(R.layout.haf_view_connection_overview_messages, parent, false) as CustomListView
                // The cast to CustomListView matches the cast SubGroupViewHolder.bind makes on
                // itemView.
                SubGroupViewHolder(root)
            }
            else -> throw IllegalStateException("unknown viewType")
        }
    }

    /**
     * Base for nodes that belong to a group. isContentSame requires an equal type and an equal
     * groupId. Because of the as? cast, an other node that is not a KeyedNode counts as equal only
     * when this node's groupId is null.
     */
    open class KeyedNode(viewType: Int, val groupId: String?) : ChoiceHolder(viewType) {
        override fun isContentSame(other: ChoiceHolder): Boolean {
            return other.type == this.type && (other as? KeyedNode)?.groupId == groupId
        }
    }

    /**
     * State that HeaderViewHolder.bind reads. buttonVisible switches the offline text, and the two
     * message groups fill the two message lists.
     */
    class HeaderNode(viewType: Int, groupId: String?) : KeyedNode(viewType, groupId) {
        var buttonVisible: Boolean = false
        var upperMessages: MessageGroup? = null
        var lowerMessages: MessageGroup? = null
    }

    class HeaderViewHolder(itemView: ViewGroup) : NodeViewHolder(itemView) {

        private val offlineText: View = itemView.findViewById(R.id.text_offline)
        /**
         * Each list is bound once to its container name when the holder is created; bind
         * afterwards only swaps the message content.
         */
        private val upperMessageList: CustomListView =
            itemView.findViewById<CustomListView>(R.id.rt_upper_message_list).apply {
                MessageListBinder.bindMessageList(this, "ConnectionOverviewHeader")
            }
        private val groupHeaderMessageList: CustomListView =
            itemView.findViewById<CustomListView>(R.id.connection_group_header_messages).apply {
                MessageListBinder.bindMessageList(this, "ConnectionOverviewGroupHeader")
            }

        override fun bind(node: ChoiceHolder) {
            (node as? HeaderNode)?.let {
                ViewUtils.setVisible(offlineText, it.buttonVisible)
                MessageListBinder.updateMessages(upperMessageList, it.upperMessages)
                MessageListBinder.updateMessages(groupHeaderMessageList, it.lowerMessages)
            }
        }

    }

    /**
     * isSameItem compares the message groups with equals, so two nodes with equal groups but
     * different groupIds count as the same item.
     */
    class SubGroupHeaderNode(groupId: String, val messages: ConnectionGroup) : KeyedNode(TYPE_SUBGROUP, groupId) {
        override fun isSameItem(other: ChoiceHolder): Boolean {
            return (other as? SubGroupHeaderNode)?.messages == messages
        }

        override fun isContentSame(other: ChoiceHolder): Boolean {
            // container is the same constant on every instance, so this adds nothing beyond the
            // base check except that other must be a SubGroupHeaderNode; any other class gives
            // null, which never equals the string.
            return super.isContentSame(other) && (other as? SubGroupHeaderNode)?.container == container
        }

        val container = "ConnectionOverviewSubGroupHeader"
    }

    class SubGroupViewHolder(itemView: View) : NodeViewHolder(itemView) {
        /**
         * Builds a new ConnectionListAdapter on every bind, so each rebind rebuilds the list from
         * it.messages.
         */
        override fun bind(node: ChoiceHolder) {
            (node as? SubGroupHeaderNode)?.let {
                // Shared message container map, created on first use
                var messageContainerMap: MessageContainerMap? = MessageContainerMap.instance

                // The map is stored as a shared instance and created with the context of the first
                // view bound; later binds in any holder reuse it.
                if (messageContainerMap == null) {
                    messageContainerMap = MessageContainerMap(itemView.context)
                    MessageContainerMap.instance = messageContainerMap
                }

                val config = messageContainerMap.getContainer(it.container)
                val adapter = ConnectionListAdapter(this.itemView.context, config, it.messages, false)

                (itemView as CustomListView).apply {
                    setAdapter(adapter)
                    setOnItemClickListener(MessageListItemClickListener(context))
                    // The list is hidden when the adapter reports zero entries, so an empty
                    // message group takes no space.
                    ViewUtils.setVisible(this, adapter.count > 0)
                }

            }
        }
    }

    /**
     * Footer state. realTimeNoteVisible controls both the note text and, in REAL_ICON mode, the
     * legend.
     */
    class FooterNode(viewType: Int, groupId: String?) : KeyedNode(viewType, groupId) {
        var buttonVisible: Boolean = false
        var upperMessages: MessageGroup? = null
        var lowerMessages: MessageGroup? = null
        var realTimeNoteVisible: Boolean = false
    }

    class FooterViewHolder(itemView: ViewGroup, viewModel: ConnectionOverviewViewModel) : NodeViewHolder(itemView) {

        private val searchOfflineButton: View = itemView.findViewById<View>(R.id.button_search_offline).apply {
            // The offline-search listener is attached once at creation and holds the view model
            // passed to this holder.
            setOnClickListener(SearchOfflineClickListener(viewModel))
        }

        private val lowerMessageList: CustomListView =
            itemView.findViewById<CustomListView>(R.id.rt_lower_message_list).apply {
                MessageListBinder.bindMessageList(this, "ConnectionOverviewFooter")
            }

        private val groupFooterMessageList: CustomListView =
            itemView.findViewById<CustomListView>(R.id.connection_group_footer_messages).apply {
                MessageListBinder.bindMessageList(this, "ConnectionOverviewGroupFooter")
            }

        private val noteText: TextView = itemView.findViewById<TextView>(R.id.text_note).apply {
            // The note text is set once at creation; bind only switches its visibility.
            text = StringUtils.getNoteText(itemView.context)
        }

        override fun bind(node: ChoiceHolder) {
            (node as? FooterNode)?.let {
                ViewUtils.setVisible(searchOfflineButton, it.buttonVisible)
                MessageListBinder.updateMessages(lowerMessageList, it.upperMessages)
                MessageListBinder.updateMessages(groupFooterMessageList, it.lowerMessages)
                ViewUtils.setVisible(noteText, it.realTimeNoteVisible)
                // The legend is written only in REAL_ICON mode and only when the real-time note is
                // shown. In all other cases bind hides the legend view.
                if (MainConfig.instance.realtimeMode === MainConfig.RealtimeMode.REAL_ICON && it.realTimeNoteVisible) {
                    // The legend view is looked up again on every bind instead of being kept in a
                    // field.
                    itemView.findViewById<TextView>(R.id.text_legend).also { legendView ->
                        ViewUtils.setTextAndVisibility(legendView, StringUtils.getRealTimeNoteText(itemView.context))
                    }

                } else {
                    ViewUtils.setVisible(itemView.findViewById<TextView>(R.id.text_legend), false)
                }
            }

        }

    }

    class MessageNode(val message: CharSequence, groupId: String) : KeyedNode(TYPE_MESSAGE, groupId)

    class MessageViewHolder(itemView: View) : NodeViewHolder(itemView) {
        override fun bind(node: ChoiceHolder) {
            (node as? MessageNode)?.let { (itemView as TextView).text = it.message }
        }

    }

    /**
     * The spacer does not extend KeyedNode, so it has no groupId. isSameItem returns true for
     * every other node, while isContentSame is true only when the other node is also a SpacerNode.
     */
    class SpacerNode(viewType: Int) : ChoiceHolder(viewType) {
        override fun isSameItem(other: ChoiceHolder): Boolean {
            return true
        }

        override fun isContentSame(other: ChoiceHolder): Boolean {
            return other is SpacerNode
        }
    }

    /**
     * The node's groupId is the child group's id. groupInfo starts as null and, until it is set,
     * bind leaves the duration text null.
     */
    class GroupNode(val childGroup: RecordKey) : KeyedNode(TYPE_GROUP, childGroup.id) {
        var groupInfo: GroupMetrics? = null
    }

    class GroupViewHolder(itemView: View, viewModel: ConnectionOverviewViewModel) : NodeViewHolder(itemView) {

        private val iconView: ImageView = itemView.findViewById(R.id.image_conngroupitem_icon)
        private val titleView: TextView = itemView.findViewById(R.id.expandable_connection_container_title)
        private val durationView: TextView = itemView.findViewById(R.id.text_conngroupitem_duration)
        private val actionButton: ImageView = itemView.findViewById(R.id.button_right_action)

        init {
            // The listener gets this holder and the view model, and it is attached once instead of
            // on every bind.
            itemView.setOnClickListener(GroupItemClickListener(this, viewModel))
        }

        override fun bind(node: ChoiceHolder) {
            (node as? GroupNode)?.let {
                val childGroup = it.childGroup
                itemView.also { itemView ->
                    childGroup.label?.let { label ->
                        iconView.setImageDrawable(ConnectionGroupItemView.getGroupIcon(itemView.context, label))
                    }
                    // Falls back to the group id when there is no description.
                    titleView.text = childGroup.description ?: childGroup.id
                    // The show-duration boolean resource takes precedence over show-changes. With
                    // both false the text is null, and with groupInfo null it is null too.
                    durationView.text = it.groupInfo?.let { info ->
                        itemView.context.let { context ->
                            if (context.resources.getBoolean(R.bool.haf_connection_group_show_duration)) {
                                info.formatMinDuration(context)
                            } else {
                                if (context.resources.getBoolean(R.bool.haf_connection_group_show_changes)) {
                                    info.formatTransfers(context)
                                } else {
                                    null
                                }
                            }
                        }
                    }
                }
            }
            // Runs outside the let block, so the expand or collapse icon follows node.isExpanded
            // for any node class.
            actionButton.setImageResource(
                if (node.isExpanded) R.drawable.haf_connection_collapse else R.drawable.haf_connection_expand
            )
        }
    }

    /**
     * isSameItem looks only at the enabled flag. Another ScrollButtonsNode with the same flag
     * matches whatever its viewType or groupId; any other class yields null, which never equals a
     * Boolean.
     */
    class ScrollButtonsNode(viewType: Int, groupId: String, val enabled: Boolean) : KeyedNode(viewType, groupId) {
        override fun isSameItem(other: ChoiceHolder): Boolean {
            return (other as? ScrollButtonsNode)?.enabled == enabled
        }
    }

    class ScrollButtonsViewHolder(itemView: View, viewModel: ConnectionOverviewViewModel) : NodeViewHolder(itemView) {

        /**
         * The lookups are nullable because the three scroller layouts need not contain both
         * buttons; bind then skips a missing one.
         */
        private val earlierButton: Button? = itemView.findViewById<Button>(R.id.button_earlier)?.apply {
            setOnClickListener(EarlierClickListener(this@ScrollButtonsViewHolder, viewModel))
        }
        private val laterButton: Button? = itemView.findViewById<Button>(R.id.button_later)?.apply {
            setOnClickListener(OverviewLaterClickListener(this@ScrollButtonsViewHolder, viewModel))
        }

        override fun bind(node: ChoiceHolder) {
            (node as? ScrollButtonsNode)?.let {
                // Both buttons are always switched together from the single enabled flag.
                earlierButton?.isEnabled = it.enabled
                laterButton?.isEnabled = it.enabled
            }
        }
    }

    /**
     * isSameItem always returns false, so no date hint ever counts as the same item as another
     * node.
     */
    class DateHintNode(val date: LocalDate, id: String) : KeyedNode(TYPE_DATE_HINT, id) {
        override fun isSameItem(other: ChoiceHolder): Boolean {
            return false
        }
    }

    class DateHintViewHolder(itemView: View) : NodeViewHolder(itemView) {

        private val dateView: TextView = itemView.findViewById(R.id.text_connection_date)

        override fun bind(node: ChoiceHolder) {
            (node as? DateHintNode)?.let {
                // Uses the NORMAL format, while the date group header uses LONG.
                dateView.text = DateTimeFormatter.getDateString(it.date, dateView.context, DateFormatType.NORMAL)
            }
        }
    }

    class DateGroupViewHolder(itemView: View) : NodeViewHolder(itemView) {

        private val dateView = ViewUtils.hafRequireViewById(itemView, R.id.text_header_date) as TextView
        @SuppressLint("StringFormatInvalid")
        override fun bind(node: ChoiceHolder) {
            (node as? DateGroupNode)?.let {
                itemView.apply {
                    // connectionCount both picks the plural form and fills the second format
                    // argument. For example, a count of 3 picks the resource's form for 3 and
                    // inserts 3 after the combined direction-and-date text.
                    dateView.text = context.resources.getQuantityString(
                        R.plurals.haf_connection_date_header,
                        it.connectionCount,
                        formatDateHeader(it.getDate(it.firstConnection), context, DateFormatType.LONG, it.isArrival),
                        it.connectionCount
                    )
                    // The accessibility text uses the DESCRIPTION date format and leaves out the
                    // connection count.
                    dateView.contentDescription = formatDateHeader(
                        it.getDate(it.firstConnection),
                        context,
                        DateFormatType.DESCRIPTION,
                        it.isArrival
                    )
                }
                dateView.setVisibleForText(true)
            }
        }

        companion object {
            @JvmStatic
            fun formatDateHeader(date: LocalDate, context: Context, dateFormatType: DateFormatType, isArrival: Boolean): String {
                return context.getString(
                    R.string.haf_date_format_connection_combined,
                    context.getString(if (isArrival)
                        R.string.haf_arrival
                    else
                        de.talnolor.common.R.string.haf_departure),
                    DateTimeFormatter.getDateString(date, context, dateFormatType)
                )
            }
        }
    }

    /**
     * connectionCount starts at 0 and is set from outside; bind uses it for the plural header
     * text.
     */
    class DateGroupNode(groupId: String, val firstConnection: Connection, val isArrival: Boolean) : KeyedNode(TYPE_DATE, groupId) {

        var connectionCount: Int = 0

        /**
         * Matches only another DateGroupNode with the same count, the same computed date and the
         * same direction. The other node's date is computed with its own isArrival.
         */
        override fun isSameItem(other: ChoiceHolder): Boolean {
            return (other as? DateGroupNode)?.let {
                it.connectionCount == connectionCount
                        && it.getDate(it.firstConnection) == getDate(firstConnection)
                        && it.isArrival == isArrival
            } ?: false
        }

        override fun isContentSame(other: ChoiceHolder): Boolean {
            // Besides the keyed check, the first connection's checksum must match, so a changed
            // first connection counts as different content.
            return super.isContentSame(other) && other is DateGroupNode && other.firstConnection.checksum == firstConnection.checksum
        }

        /**
         * In departure mode this is the connection's departure date. In arrival mode the date
         * comes from StopMatcher.match on that date and the arrival point's location.
         */
        fun getDate(connection: Connection): LocalDate {
            // The date is computed afresh on every call, so in arrival mode each isSameItem and
            // each bind runs StopMatcher.match again.
            return connection.departureDate.let {
                if (isArrival) {
                    val endPoint = connection.arrival.location
                    StopMatcher.match(it, endPoint).toDate()
                } else {
                    it
                }
            }
        }

    }

    /**
     * departureDelay is fixed, while arrivalDelay can be reassigned after the node is built.
     */
    class ConnectionNode(
        groupId: String,
        val connection: Connection,
        val connectionInfo: ConnectionRequestParams?,
        val isHighlighted: Boolean,
        val showSotHint: Boolean,
        val departureDelay: Int?,
        var arrivalDelay: Int?
    ) : KeyedNode(TYPE_CONNECTION, groupId) {

        override fun isSameItem(other: ChoiceHolder): Boolean {
            return (other as? ConnectionNode)?.let {
                // Compares Connection objects by reference, so an equal connection that was loaded
                // again counts as a different item; isContentSame compares checksums instead.
                it.connection === connection
            } ?: false
        }

        override fun isContentSame(other: ChoiceHolder): Boolean {
            return super.isContentSame(other)
                    && other is ConnectionNode && other.connection.checksum == connection.checksum
        }

    }

    class ConnectionViewHolder(
        itemView: View,
        val showInterval: Boolean,
        connectionClickListener: ConnectionClickedListener,
        externalLinkClickListener: TariffButtonListener
    ) : NodeViewHolder(itemView) {

        /**
         * The click, tariff and background setup runs once per holder; bind only supplies data.
         */
        private val connectionView: ConnectionView = itemView.findViewById<ConnectionView>(R.id.haf_connection_view).apply {
            setOnClickListener(ConnectionItemClickListener(this@ConnectionViewHolder, connectionClickListener))
            setTariffButtonClickListener(externalLinkClickListener)
            ViewUtils.setClickableViewBackground(this)
        }


        override fun bind(node: ChoiceHolder) {
            (node as? ConnectionNode)?.let {
                // A missing delay counts as -1, so the larger known delay wins. For example,
                // departure null and arrival 4 give 4, and both null give -1.
                val max = max(
                    it.departureDelay ?: -1,
                    it.arrivalDelay ?: -1
                )
                // A query is built only when connectionInfo is present, otherwise null is passed.
                // showInterval decides whether the interval container name is passed or null.
                connectionView.setConnection(
                    it.connectionInfo?.let { params -> QueryFactory.createQuery(params) },
                    it.connection,
                    max,
                    it.isHighlighted, "ConnectionOverviewConnection", "ConnectionOverviewConnectionInfo",
                    if (showInterval) "IntervalPushOverviewConnectionInfo" else null
                )
                // The SOT hint follows the node on every bind, so a recycled view does not keep
                // the previous row's hint.
                connectionView.setSotHintVisible(it.showSotHint)
            }
        }
    }

    /**
     * Type constants that onCreateViewHolder switches on; 12 has no constant. They are private, so
     * only code inside this class can name them.
     */
    companion object {
        private const val TYPE_EMPTY = 0
        private const val TYPE_HEADER = 1
        private const val TYPE_SUBGROUP = 2
        private const val TYPE_GROUP = 3
        private const val TYPE_LOADING = 4
        private const val TYPE_MESSAGE = 5
        private const val TYPE_SCROLLER_TOP = 6
        private const val TYPE_DATE_HINT = 7
        private const val TYPE_DATE = 8
        private const val TYPE_CONNECTION = 9
        private const val TYPE_SCROLLER_BOTTOM = 10
        private const val TYPE_SCROLLER = 11
        private const val TYPE_FOOTER = 13
        private const val TYPE_SPACER = 14

        // Walks the node tree depth-first and calls action for every connection node
        @JvmStatic
        fun forEachConnectionNode(node: ChoiceHolder, action: (ConnectionNode) -> Unit) {
            // Visits the children in order and calls action on each child before recursing into
            // it. The starting node itself is never passed to action, and a null child makes the
            // !! throw NullPointerException after its earlier siblings were already handled.
            for (child in node.children) {
                (child as? ConnectionNode)?.let { action(it) }
                forEachConnectionNode(child!!, action)
            }
        }
    }
}
