/*
 * Shows network map plans as a grouped list inside a fragment. The first onCreateView inflates the
 * layout and wires the swipe refresh, divider and adapter, then keeps the view in rootView; every
 * onCreateView call registers its observers again against the current view lifecycle. A combined
 * LiveData of active maps and the map list triggers a rebuild of the adapter's items and header
 * positions on a background dispatcher. Worker state changes trigger redraws, and worker errors
 * trigger a redraw plus a snackbar. AppConfig flags decide whether the refresh menu entry and the
 * swipe gesture are available.
 */
package talnolor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkInfo
import androidx.work.WorkManager
import de.talnolor.android.R
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.maps.NetworkMapWorker
import de.talnolor.tracking.Webbug
import de.talnolor.utils.livedata.multiMapLiveData
import de.talnolor.utils.material.SnackbarUtils
import de.talnolor.utils.material.SwipeRefreshLayoutUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList
import de.talnolor.common.R as CommonR

class NetworkOverviewScreen : BaseFragment() {
    /**
     * Kept across view recreations: once set, onCreateView skips the building block and returns
     * this same view tree.
     */
    var rootView: View? = null
    var swipeRefresh: SwipeRefreshLayout? = null
    var adapter: NetworkOverviewAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        title = context.getString(R.string.haf_nav_title_network_map)
        setHasOptionsMenu(true)
        val config = AppConfig.instance
        // The refresh menu entry is added only when the config enables it.
        if (config.isRefreshMenuEnabled()) {
            val refresh = RefreshCallback(this)
            addMenuAction(RefreshMenuAction(0, refresh))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView =
                inflater.inflate(R.layout.haf_screen_network_overview, container, false)

            val swipeRefresh = rootView?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            if (swipeRefresh != null) {
                swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))
                SwipeRefreshLayoutUtils.setSwipeRefreshColors(swipeRefresh)
                val config = AppConfig.instance
                // Disabling the gesture does not stop the indicator, because the observer below
                // still sets isRefreshing from the loading state.
                swipeRefresh.isEnabled = config.isSwipeRefreshEnabled()
                // The loading indicator follows NetworkMaps2.loadingLiveData only while the fragment
                // lifecycle is active.
                NetworkMaps2.loadingLiveData.observe(this) { loading ->
                    swipeRefresh.isRefreshing = loading
                }
            }
            // Stored even when null, so a layout without swipe_refresh leaves the field null.
            this.swipeRefresh = swipeRefresh

            val list = rootView?.findViewById<RecyclerView>(R.id.list_networkplans)
            if (list != null) {
                list.layoutManager = LinearLayoutManager(inflater.context)
                list.addItemDecoration(object : DividerDecoration(inflater.context) {
                    // items of view type 1 get no divider
                    override fun hasDivider(position: Int): Boolean {
                        val listAdapter = list.adapter
                        // When the list has no adapter yet, every position gets a divider.
                        return !(listAdapter != null && listAdapter.getItemViewType(position) == 1)
                    }
                })
            }

            // requireArguments throws if the fragment was created without arguments; a missing
            // prefix stays null and a missing EXTRA_SHOW_GROUPKEY reads as false.
            val args = requireArguments()
            // The nullable fragment context is passed unchanged; the rebuild below reads it back
            // from the adapter.
            val adapterContext = context
            val prefix = args.getString("EXTRA_GROUP_PREFIX")
            val showGroupKey = args.getBoolean("EXTRA_SHOW_GROUPKEY")

            val networkOverviewAdapter = NetworkOverviewAdapter(adapterContext, prefix, showGroupKey)
            networkOverviewAdapter.onGroupClick = GroupClickHandler(this)
            networkOverviewAdapter.emptyCallback = NoOpCallback()
            networkOverviewAdapter.errorState = NetworkOverviewErrorState(this)

            this.adapter = networkOverviewAdapter
            list?.adapter = networkOverviewAdapter
        }

        // Runs on every onCreateView, including when the cached view is reused, so each new view
        // lifecycle gets its own observers.
        val context = requireContext()
        val loaderSource = ActiveNetworkMapProvider.getActiveNetworkMaps(context)
        val mapLiveDataMap =
            multiMapLiveData(loaderSource, NetworkMaps2.networkMapsLiveData, NetworkMapsLoader(context))
        mapLiveDataMap.observe(viewLifecycleOwner) {
            // Launched in the fragment's lifecycleScope, not the view's, so a rebuild already in
            // progress is not cancelled when the view is destroyed.
            lifecycleScope.launch {
                // The item list is rebuilt off the main thread; the adapter gets it and is notified only
                // after this block returns to the launching scope.
                val items = LinkedList<Any>()
                val groupHeaderPositions = LinkedList<Int>()
                withContext(Dispatchers.Default) {
                    val adapter2 = adapter
                    if (adapter2 != null) {
                        val adapterContext = adapter2.context
                        val mapIndex = NetworkMaps2.getNetworkMapIndex(adapterContext)
                        for (entry in mapIndex.entries) {
                            // without active network maps only groups with the configured prefix are shown
                            if (ActiveNetworkMapProvider.getActiveNetworkMaps(adapterContext).value == null) {
                                val groupName = adapter2.groupPrefix
                                if (groupName != null && !(entry.key as String).startsWith(groupName)) {
                                    continue
                                }
                            }
                            val key = entry.key as String
                            val filtered = NetworkMaps2.getNetworkMapsFiltered(adapterContext, key, null)
                            val result = ArrayList<NetworkMap>()
                            // With active network maps, only untagged maps are kept; for example,
                            // maps tagged [] and [x] yield just the first. Without active maps,
                            // every filtered map is kept.
                            if (ActiveNetworkMapProvider.getActiveNetworkMaps(adapterContext).value != null) {
                                for (map in filtered) {
                                    if (map.tags.isEmpty()) {
                                        result.add(map)
                                    }
                                }
                            } else {
                                result.addAll(filtered)
                            }

                            // A header is added only when group keys are shown and the group kept
                            // at least one map, and its index is recorded: a first group with two
                            // maps puts its header at 0 and the maps at 1 and 2, so the next
                            // header lands at 3.
                            if (adapter2.showGroupKey && !result.isEmpty()) {
                                items.add(entry.value)
                                groupHeaderPositions.add(items.size - 1)
                            }

                            items.addAll(result)
                        }
                    }
                }
                // Runs back on lifecycleScope's main dispatcher; if adapter became null in the
                // meantime, the new lists are discarded.
                adapter?.items = items
                adapter?.groupHeaderPositions = groupHeaderPositions
                adapter?.notifyDataSetChanged()
            }
        }

        val workContext = requireContext()
        WorkStateInitializer.ensureInitialized()
        // Starts with an empty list and mirrors the unique work's infos, so the observer redraws
        // on the initial value and again on each later state change.
        val workState = MediatorLiveData(emptyList<WorkInfo>())
        val workInfos = WorkManager.getInstance(workContext)
            .getWorkInfosForUniqueWorkLiveData(NetworkMapWorker.WORK_NAME)
        workState.addSource(workInfos) { infos ->
            workState.value = infos
        }
        workState.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }

        // Collection stops when the view is destroyed, since it runs in the view lifecycle's
        // scope.
        viewLifecycleOwner.lifecycleScope.launch {
            NetworkMapWorker.errors.collect { value ->
                val error = value as TileError
                val adapter2 = adapter
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged()
                    val errorState = adapter2.errorState
                    if (errorState != null) {
                        val fragment = errorState.state
                        // A cancelled error still redraws the list above but shows no snackbar;
                        // every other error needs the fragment's view to be present.
                        if (error.kind != TileError.TileErrorKind.CANCELLED) {
                            val view = fragment.view
                            if (view != null) {
                                val errorContext = fragment.requireContext()
                                // The message is chosen by ordinal, so reordering TileErrorKind's
                                // constants changes which message appears; ordinals other than 9,
                                // 11 and 13 show a snackbar with empty text.
                                val message = when (error.kind.ordinal) {
                                    9 -> errorContext.getString(CommonR.string.haf_network_download_failed_message)
                                    11 -> errorContext.getString(CommonR.string.haf_network_localstorage_failed_message)
                                    13 -> errorContext.getString(CommonR.string.haf_network_server_error_message)
                                    else -> ""
                                }
                                SnackbarUtils.createSnackbar(view, message, 0).show()
                            }
                        }
                    }
                }
            }
        }

        return rootView
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen each time it resumes, not only the first time it is shown.
        Webbug.trackScreen(requireActivity(), "networkmaps-main")
    }

    /**
     * Has no members; an instance fills the adapter's emptyCallback.
     */
    inner class NoOpCallback

}
