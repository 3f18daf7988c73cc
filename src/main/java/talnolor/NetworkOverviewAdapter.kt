/*
 * Fills a RecyclerView with group headers and network-map rows from the items list that callers
 * fill; groupHeaderPositions marks which positions get the group layout. While attached, it
 * follows the WorkManager infos of the unique network-map work and redraws every row on each
 * change, so each map's status line follows its download. A tap on a map row passes that map to
 * onGroupClick.
 */
package talnolor

import android.content.Context
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.talnolor.android.R
import de.talnolor.data.NetworkMapGroup
import de.talnolor.maps.NetworkMapWorker
import java.util.LinkedList

/**
 * The list of the network-map overview: network maps, each with its state (online, downloaded,
 * downloading, or its download size), and, at [groupHeaderPositions], the headers of their groups
 * (view type 1). Only groups whose name starts with [groupPrefix] are listed, if one is given.
 */
class NetworkOverviewAdapter(
    context: Context?,
    val groupPrefix: String?,
    val showGroupKey: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A null context makes construction fail.
     */
    val context: Context = requireNotNull(context)
    var items: MutableList<Any> = LinkedList()
    var groupHeaderPositions: MutableList<Int> = LinkedList()
    var onGroupClick: ((NetworkMap) -> Unit)? = null
    var emptyCallback: NetworkOverviewScreen.NoOpCallback? = null
    var errorState: NetworkOverviewErrorState? = null
    private var downloads: List<WorkInfo> = emptyList()
    private val downloadObserver = Observer<List<WorkInfo>> {
        downloads = it
        notifyDataSetChanged()
    }
    /**
     * This is first created on attach, after WorkStateInitializer has run, so WorkManager is only
     * asked once a list shows the adapter.
     */
    private val downloadStates by lazy {
        WorkStateInitializer.ensureInitialized()
        WorkManager.getInstance(this.context).getWorkInfosForUniqueWorkLiveData(NetworkMapWorker.WORK_NAME)
    }

    /** While it shows a list, the adapter follows the states of the downloads. */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // An observer added with observeForever stays until it is removed, so the removal on
        // detach is what lets the adapter stop following downloads.
        downloadStates.observeForever(downloadObserver)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        downloadStates.removeObserver(downloadObserver)
    }

    override fun getItemCount(): Int = items.size

    /**
     * Header positions sit in a list, so each call scans it; any position not listed is a map row.
     */
    override fun getItemViewType(position: Int): Int = if (position in groupHeaderPositions) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == 1) R.layout.haf_view_network_map_group else R.layout.haf_view_network_map_item
        return object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // An item of any other type leaves the inflated view unchanged.
        when (val item = items[position]) {
            is NetworkMapGroup -> (view as TextView).text = item.description ?: item.name
            is NetworkMap -> {
                view.findViewById<TextView>(R.id.network_map_name).text = item.description
                view.findViewById<TextView>(R.id.network_map_status).text = stateText(item)
                view.findViewById<ImageView>(R.id.network_map_thumbnail)
                    .setImageDrawable(NetworkMap.loadTileDrawable(context, item.id))
                view.setOnClickListener(View.OnClickListener { onGroupClick?.invoke(item) })
            }
        }
    }

    private fun stateText(map: NetworkMap): String {
        // The checks run in order. A map with a uri shows as online even if it is downloaded;
        // next, a downloaded map shows as downloaded; otherwise the last work tagged with the
        // map's hash decides.
        if (!map.uri.isNullOrEmpty()) {
            return context.getString(R.string.haf_network_map_online)
        }
        if (map.isDownloaded) {
            return context.getString(R.string.haf_network_map_downloaded)
        }
        val work = downloads.lastOrNull { map.hash in it.tags }
        // Running work shows its progress value, 0 when none is set. Enqueued or blocked work
        // shows as queued. No work, or work in any other state, offers the download with its size
        // formatted as a short file size.
        return when (work?.state) {
            WorkInfo.State.RUNNING -> context.getString(
                R.string.haf_network_map_downloading, work.progress.getInt(NetworkMapWorker.PROGRESS, 0)
            )
            WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED -> context.getString(R.string.haf_network_map_queued)
            else -> context.getString(
                R.string.haf_network_map_download, Formatter.formatShortFileSize(context, map.effectiveZipSize.toLong())
            )
        }
    }
}
