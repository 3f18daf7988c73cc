/*
 * Feeds a RecyclerView with station table rows. setData stores the data, replaces the footer
 * messages, picks an empty, grouped or ungrouped entry provider, builds the rows with showAll,
 * moves the footer to the end and submits the list, which ListAdapter diffs with DiffCallback.
 * Each item's viewType is a layout id: onCreateViewHolder inflates that layout and picks the
 * matching holder, and onBindViewHolder gives entry items a fresh click listener before binding.
 * Holders that bind LiveData need the weakly held host and skip binding once it is gone. Footer
 * visibility combines the load state, the mode and two configuration flags read once in the
 * companion.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.location.stationtable.view.StationTableEntryGroupedView
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.FavoriteAndDistanceView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.ui.view.StopTimeView
import de.talnolor.utils.Bindable
import de.talnolor.utils.StringUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.livedata.BindingUtils

import java.lang.ref.WeakReference

/**
 * Adapter for station table items. The view type of an item is the layout that
 * [onCreateViewHolder] inflates for it.
 */
class StationTableAdapter(
    val context: Context,
    host: LifecycleHost,
    groupedMode: Boolean,
    clickHandler: ClickHandler,
    val clickListener: JourneyNavigator?
) : ListAdapter<StationTableItem, RecyclerView.ViewHolder>(DiffCallback()) {

    /**
     * A weak reference does not keep the host from being collected; getHost then returns null and
     * several bind methods return early.
     */
    val hostRef = WeakReference(host)
    @JvmField
    var data: StationTableData? = null
    /**
     * Stays null when there is no data or the result is null, and then setData submits no list, so
     * the previous rows remain.
     */
    var contentBuilder: BaseEntryProvider? = null
    val refreshObserver = ObserverSubscription(2, this)

    /**
     * Read by setData and updateFooterVisibility, so a change takes effect on the next call; the
     * footer keeps the constructor value it was built with.
     */
    var groupedMode = groupedMode

    /**
     * Passed to the entry provider when the list is built.
     */
    var showAll = false
    val locationHeader: StationBoardHeaderMessage =
        StationBoardHeaderMessage(context)
    /**
     * While this is null or its value is not SUCCESS, updateFooterVisibility hides the footer.
     */
    var loadState: MutableLiveValue<LoadState>? = null
    val footer = StationTableFooterItem(context, clickHandler, groupedMode)
    /**
     * Passed to the next submitList as its commit callback and then cleared, so it serves one
     * submission; if setData submits nothing, it waits for a later call.
     */
    var pendingCallback : Runnable? = null

    init {
        val lifecycle = host.lifecycle
        // Starts the adapter's job in the coroutine scope of the host's lifecycle
        CoroutineLauncher.launch(
            LifecycleScopes.scopeOf(lifecycle),
            null,
            null,
            AdapterLifecycleJob(lifecycle, this, null),
            3
        )
    }

    fun getHost(): LifecycleHost? {
        return hostRef.get()
    }

    /**
     * Identity rules per item type drive ListAdapter's move and change animations; contents are
     * then compared with equals.
     */
    class DiffCallback : DiffUtil.ItemCallback<StationTableItem>() {
        override fun areContentsTheSame(oldItem: StationTableItem, newItem: StationTableItem): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: StationTableItem,
            newItem: StationTableItem
        ): Boolean {
            if (oldItem is StationTableFooterItem && newItem is StationTableFooterItem) {
                // Any two footers count as the same item
                return true
            } else if (oldItem is StationBoardEntry && newItem is StationBoardEntry) {
                // Entries match by contentHash, so an entry whose hash changes is treated as a
                // removal plus an insertion, not as a change.
                return oldItem.contentHash == newItem.contentHash
            } else if (oldItem is DateLayoutItem && newItem is DateLayoutItem) {
                return oldItem.date == newItem.date
            } else if (oldItem is EntryGroupHeaderItem && newItem is EntryGroupHeaderItem) {
                return oldItem.id == newItem.id
            } else if (oldItem is MultiGroupHeaderItem && newItem is MultiGroupHeaderItem) {
                // Uses reference identity: a new station object with equal data counts as a
                // different header.
                return oldItem.location.station === newItem.location.station
            } else if (oldItem is StationBoardHeaderMessage && newItem is StationBoardHeaderMessage) {
                return oldItem.headerController === newItem.headerController
            }

            // Pairs of different types, or of types not listed above, never match; for example,
            // two TextItem rows are always replaced rather than updated.
            return false
        }
    }

    fun setData(newData: StationTableData?) {
        data = newData
        // May be null; the footer's message adapter is still rebuilt with it.
        val productIdMap = newData?.result

        val footerContext = footer.context
        // Replaced on every call, including when newData is null.
        footer.messages.value = ConnectionListAdapter(
            footerContext,
            MessageContainerMap.getInstance(footerContext).getContainer("StationBoardFooter"),
            productIdMap
        )

        // Reset first so that null data leaves no provider from the previous call.
        contentBuilder = null
        data?.let {
            contentBuilder = when {
                // A null result yields no provider, so nothing is submitted below.
                it.result == null -> null
                // The empty check comes before the mode check, so an empty filtered list uses
                // EmptyEntryProvider in both grouped and ungrouped mode.
                it.filteredEntries.isEmpty() -> EmptyEntryProvider(context, it, locationHeader, footer)
                groupedMode -> StationTableEntryProvider(context, it, locationHeader, footer)
                else -> UngroupedEntryProvider(context, it, locationHeader, footer)
            }
        }
        contentBuilder?.let {
            val entriesToBeSubmitted = it.buildEntries(showAll)
            // Removing and re-adding puts the footer last whether or not the provider placed it:
            // [header, footer, entry] becomes [header, entry, footer].
            entriesToBeSubmitted.remove(footer)
            entriesToBeSubmitted.add(footer)
            submitList(entriesToBeSubmitted, pendingCallback)
            pendingCallback = null
        }
        // Runs after data is assigned because the visibility rule reads data.
        updateFooterVisibility()
        // With no data, both flags are reset to false so the footer shows neither progress nor
        // more.
        if (newData != null) {
            StationTableFooterItem.updateValue(footer.progress, newData.progress)
            StationTableFooterItem.updateValue(footer.more, newData.more)
        } else {
            StationTableFooterItem.updateValue(footer.progress, false)
            StationTableFooterItem.updateValue(footer.more, false)
        }
    }

    /**
     * The value must be one of the layouts handled in onCreateViewHolder, or creating the holder
     * throws.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * Shows the footer when loading succeeded and the configuration allows it for the current data.
     */
    fun updateFooterVisibility() {
        val idMap = data?.result
        // Shown only after a SUCCESS load; in grouped mode also only if
        // groupedDeparturesScrollable; and, with stationTableNoScrollOnEmptyFiltered on, only if a
        // result exists and the filter keeps entries or the result has none. Example with the flag
        // on: 5 result entries filtered to 0 gives hidden, 0 result entries gives shown. data!!
        // follows idMap != null, which needs data non-null.
        val currentAndNonEmpty = loadState?.value != null && loadState?.value == LoadState.SUCCESS &&
                (!groupedMode || groupedDeparturesScrollable) &&
                (!stationTableNoScrollOnEmptyFiltered || idMap != null && (data!!.filteredEntries.isNotEmpty() || idMap.entries.size <= 0))
        StationTableFooterItem.updateValue(footer.visible, currentAndNonEmpty)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder extends BaseViewHolder.
        val bindable = holder as BaseViewHolder
        val item = getItem(position)
        // A new listener is set on each bind, so a bound entry item always has a non-null
        // clickListener, which the holders use to make the row clickable.
        if (item is UngroupedEntryItem) {
            item.clickListener = UngroupedClickListener(item)
        } else if (item is GroupedEntryItem) {
            item.clickListener = GroupedClickListener(item)
        }
        bindable.bind(item)
    }

    /**
     * The layout id serves as both view type and resource; attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false).let {
                when (viewType) {
                    R.layout.haf_view_stationtable_multi_group_header -> MultiGroupHeaderViewHolder(
                        it
                    )
                    R.layout.haf_view_stationtable_entry_group_header -> EntryGroupHeaderViewHolder(
                        it
                    )
                    R.layout.haf_view_stationtable_overview_date -> OverviewDateViewHolder(it)
                    R.layout.haf_view_stationtable_entry_ungrouped -> UngroupedEntryViewHolder(it)
                    R.layout.haf_view_stationtable_entry_grouped_view -> GroupedEntryViewHolder(it)
                    R.layout.haf_view_stationtable_overview_footer -> OverviewFooterViewHolder(it)
                    R.layout.haf_view_stationtable_text -> TextViewHolder(it)
                    R.layout.haf_view_stationtable_header_message_view -> HeaderMessageViewHolder(it)
                    else -> throw IllegalStateException("Unknown view type for StationTableAdapter")
                }
            }

    /**
     * bind receives any item; each subclass returns without change when the item is not its own
     * type.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), Bindable<StationTableItem>

    /**
     * Inner so that it can reach getHost.
     */
    inner class MultiGroupHeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val titleView: TextView? = itemView.findViewById(R.id.text_multi_station)
        val distanceView: FavoriteAndDistanceView? =
            itemView.findViewById(R.id.distance_multi_station)
        /**
         * Holds the removal for the observer of the previously bound item, so a recycled holder
         * stops following the old item's distance.
         */
        private var removeDistanceObserver: (() -> Unit)? = null

        override fun bind(item: StationTableItem) {
            if (item !is MultiGroupHeaderItem) {
                return
            }
            // With no host, nothing is rebound and the view keeps its previous contents.
            getHost()?.let { host ->
                titleView?.let { view ->
                    BindingUtils.bindText(view, host, item.location.name)
                    ViewSupport.makeSelectableOnlyVertical(view, true)
                }
                distanceView?.let { view ->
                    view.setShowDirection(true)
                    view.setShowFavorite(false)
                    view.setLocation(item.location.station)
                    BindingUtils.bindVisibleOrGone(view, host, item.distance)
                    // The previous item's observer is removed before this item's is registered.
                    removeDistanceObserver?.invoke()
                    val distanceLiveData = item.distanceLiveData
                    val observer = DistanceObserver(2, view)
                    distanceLiveData.observe(host, observer)
                    // Captures this LiveData and observer so the next bind removes exactly this
                    // registration.
                    removeDistanceObserver = { distanceLiveData.removeObserver(observer) }
                    view.requestLayout()
                }
            }
        }

    }

    /**
     * Nested rather than inner: it needs neither the host nor the adapter's context.
     */
    class EntryGroupHeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val titleView: TextView? = itemView.findViewById(R.id.text_line_name)
        val iconView: ImageView? = itemView.findViewById(R.id.image_product_icon)

        override fun bind(item: StationTableItem) {
            if (item !is EntryGroupHeaderItem) {
                return
            }

            ViewUtils.setText(titleView, item.title)
            titleView?.let { view ->
                ViewSupport.makeSelectableOnlyVertical(view, true)
            }
            ViewUtils.setImageDrawable(iconView, item.icon)
        }
    }

    class OverviewDateViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(item: StationTableItem) {
            if (item !is DateLayoutItem) {
                return
            }

            (itemView as? TextView)?.let { view ->
                view.text = item.shortDateText
                view.contentDescription = item.descriptionText
            }
        }
    }

    /**
     * Inner because it reads the adapter's context to resolve platform colours.
     */
    inner class UngroupedEntryViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val dividerBottom: View? = itemView.findViewById(R.id.divider_bottom)
        val stopTimeView: StopTimeView = itemView.findViewById(R.id.text_stop_time)
        val productIconView: ImageView = itemView.findViewById(R.id.image_product_icon)
        val productSignetView: ProductSignetView = itemView.findViewById(R.id.text_line_name)
        val lowerMessageList: CustomListView =
            itemView.findViewById(R.id.rt_lower_message_list)
        val directionView: TextView = itemView.findViewById(R.id.text_direction)
        val platformView: TextView = itemView.findViewById(R.id.text_platform)
        val anabstationView: TextView? = itemView.findViewById(R.id.text_anabstation)
        val upperMessageDivider: View? =
            itemView.findViewById(R.id.rt_upper_message_list_divider)
        val upperMessageList: CustomListView =
            itemView.findViewById(R.id.rt_upper_message_list)

        override fun bind(item: StationTableItem) {
            if (item !is UngroupedEntryItem) {
                return
            }

            itemView.let { view ->
                view.isClickable = item.clickListener != null
                // The accessibility label and the stop time shown both follow isDeparture.
                val descId = if (item.isDeparture) item.departureLabel else item.arrivalLabel
                view.contentDescription = descId.value
                view.setOnClickListener(item.clickListener)
            }
            dividerBottom.let { view ->
                ViewUtils.setVisible(view, item.showDivider)
            }
            stopTimeView.let { view ->
                view.minWidth = item.stopTimeMinWidth
                view.setUpdate(if (item.isDeparture) item.departureStopTime.value else item.arrivalStopTime.value)
            }
            productIconView.let { view ->
                view.setImageDrawable(item.productIcon)
                ViewUtils.setVisible(view, item.showProductIcon)
            }
            productSignetView.let { view ->
                view.minimumWidth = item.productSignetMinWidth
                view.setProductAndVisibility(item.journey.details.product)
            }
            lowerMessageList.let { view ->
                ViewUtils.setVisible(view, item.showLowerMessages)
                view.adapter = item.lowerMessageAdapter
            }
            directionView.let { view ->
                view.text = item.direction
            }
            platformView.let { view ->
                ViewUtils.setTextAndVisible(view, item.platformText, item.platformVisible)
                // The changed-platform colour is used only when platformChanged is set; otherwise
                // the normal text colour restores recycled views.
                view.setTextColor(
                    context.getColor(
                        if (item.platformChanged) {
                            R.color.haf_platform_changed
                        } else {
                            R.color.haf_text_normal
                        }
                    )
                )
            }
            anabstationView.let { view ->
                ViewUtils.setTextAndVisible(view, item.anaStationText, item.showAnaStation)
            }
            upperMessageDivider.let { view ->
                ViewUtils.setVisible(view, item.showUpperMessages)
            }
            upperMessageList.let { view ->
                ViewUtils.setVisible(view, item.showUpperMessages)
                view.adapter = item.upperMessageAdapter
            }
        }
    }

    inner class GroupedEntryViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val dividerBottom: View? = itemView.findViewById(R.id.divider_bottom)
        val entryView: StationTableEntryGroupedView? =
            itemView.findViewById(R.id.station_table_entry)

        override fun bind(item: StationTableItem) {
            // Returns early without a host, even though this binding does not use it.
            if (item !is GroupedEntryItem || getHost() == null) {
                return
            }

            entryView?.let { view ->
                view.isClickable = item.clickListener != null
                view.setViewModel(item.viewModel)
                view.setOnClickListener(item.clickListener)
            }
            ViewUtils.setVisible(dividerBottom, item.showDivider)
        }
    }

    class TextViewHolder(itemView: View) : BaseViewHolder(itemView) {

        override fun bind(item: StationTableItem) {
            if (item !is TextItem) {
                return
            }

            (itemView as? TextView)?.let { view ->
                ViewUtils.setText(view, item.text)
            }
        }
    }

    inner class HeaderMessageViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val headerMessageList: CustomListView =
            itemView.findViewById(R.id.rt_location_header_message_list)

        override fun bind(item: StationTableItem) {
            if (item !is StationBoardHeaderMessage) {
                return
            }

            headerMessageList.let { view ->
                view.adapter = item.headerController
                view.setOnItemClickListener(MessageListItemClickListener(context))
                // The header list is shown only when a controller exists and has at least one row;
                // a null controller counts as 0.
                ViewUtils.setVisible(view, (item.headerController?.count() ?: 0) > 0)
            }
        }
    }

    /**
     * The navigator is nullable; with none given, clicks do nothing.
     */
    inner class UngroupedClickListener(val item: UngroupedEntryItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            clickListener?.showJourney(item.journey)
        }
    }

    inner class GroupedClickListener(val item: GroupedEntryItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The journey is read from the view model at click time, not at bind time.
            clickListener?.showJourney(item.viewModel.journey())
        }
    }

    inner class OverviewFooterViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val container: View = itemView.findViewById(R.id.container)
        val laterButton: TextView = itemView.findViewById(R.id.button_later)
        val lowerMessageList: CustomListView =
            itemView.findViewById(R.id.rt_lower_message_list)
        val legendView: TextView = itemView.findViewById(R.id.text_legend)
        val noteView: TextView? = itemView.findViewById(R.id.text_note)

        override fun bind(item: StationTableItem) {

            val host = getHost()
            if (item !is StationTableFooterItem || host == null) {
                return
            }

            BindingUtils.bindVisibleOrGone(container, host, item.visible)
            laterButton.let { view ->
                view.text = item.label
                view.setOnClickListener(ClickAction(1, item))
            }
            lowerMessageList.let { view ->
                item.messages.observe(host, ListAdapterObserver(2, view))
                view.setOnItemClickListener(item.clickHandler)
            }
            legendView.let { view ->
                BindingUtils.bindVisibleOrGone(view, host, item.legendVisible)
                BindingUtils.bindText(view, host, item.legendText)
            }
            // The note text is taken from the footer's context, not the parent view's.
            ViewUtils.setText(noteView, StringUtils.getNoteText(item.context))
        }
    }

    /**
     * Both flags are read once when the class is initialised; later configuration changes are not
     * seen.
     */
    companion object {

        /**
         * Whether the footer may be shown for grouped results.
         */
        val groupedDeparturesScrollable: Boolean =
            MainConfig.instance.getBoolean("GROUPED_DEPARTURES_RESULT_SCROLLABLE", true)

        /**
         * Whether the footer stays hidden when the filter leaves no entries although the result has some.
         */
        val stationTableNoScrollOnEmptyFiltered: Boolean =
            MainConfig.instance.getBoolean("STATION_TABLE_NO_SCROLL_ON_EMPTY_FILTERED", false)
    }
}
