/*
 * Shows one favorite connection as a page. onCreate reads the request params, tracking name and
 * cache flag from the arguments and sets up a ConnectionLoader with an empty cache, and
 * onCreateView inflates the layout once and starts loadConnection. loadConnection either runs a
 * ConnectionSearchService or replays a result stored in the loader's cache, and both paths report
 * to ConnectionResultCallback. That callback checks that the fragment is still added and posts
 * error or result work to the UI thread. Clicking the page tracks the module and starts a separate
 * search behind a cancelable wait dialog.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.model.ConnectionGroup
import de.talnolor.tracking.Webbug
import de.talnolor.ui.view.ConnectionOverviewHeaderView
import de.talnolor.ui.view.ConnectionView
import de.talnolor.utils.AppUtils
import de.talnolor.utils.ErrorMessageFormatter
import de.talnolor.utils.MemoryLeakFragmentCounter
import de.talnolor.utils.getRequestParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class FavoriteConnectionFragment : Fragment() {
    @JvmField
    var params: TalnolorRequestParams? = null
    @JvmField
    var connectionView: ConnectionView? = null
    @JvmField
    var container: ViewGroup? = null
    @JvmField
    var loadingView: View? = null
    @JvmField
    var errorText: TextView? = null
    @JvmField
    var noContentLayout: FrameLayout? = null
    @JvmField
    var trackingName: String? = null
    @JvmField
    var connectionLoader: ConnectionLoader? = null
    @JvmField
    var isFromCache: Boolean = false
    @JvmField
    var searchJob: Job? = null

    init {
        MemoryLeakFragmentCounter.getInstance().add(this)
    }

    fun loadConnection() {
        // onCreate must have set params and connectionLoader first, or the !! throws.
        val loader = connectionLoader!!
        val requestParams = params!!
        val callback = ConnectionResultCallback()
        val context = getContext()
        val fromCache = isFromCache
        // A fresh search runs when caching wasn't requested or no entry exists for these params,
        // but only with a context; with a null context and no entry, neither branch calls the
        // callback.
        if ((!fromCache || loader.cache[requestParams] == null) && context != null) {
            // Searches a copy of the params that asks for at least one connection forward and none
            // back.
            val searchParams = requestParams.copyWithOverrides().apply { minConnectionsBack = 0; minConnectionsForward = 1 }
            val service = ConnectionSearchService(CachingHttpClientFactory.create(context), searchParams)
            service.setListener(ObservedSearchListener(loader, requestParams, callback))
            service.search()
        } else {
            // Replay the cached result of an earlier search
            val cache = loader.cache
            val entry = cache[requestParams] as ConnectionLoader.CacheEntry?
            if (entry != null) {
                val type = entry.type
                val cachedEntry = cache[requestParams] as ConnectionLoader.CacheEntry?
                if (cachedEntry != null) {
                    val args = cachedEntry.args
                    // The entry's type ordinal picks the callback. 0 replays an error, using a new
                    // TileError if the stored argument isn't one; 1 replays a cancel; 2 replays a
                    // result from the stored mode and group.
                    when (type.ordinal) {
                        0 -> {
                            val first = args.firstOrNull()
                            val error = first as? TileError
                            callback.onError(error ?: TileError(""))
                        }
                        1 -> callback.onCancel()
                        2 -> {
                            val info = args.getOrNull(0) as? ConnectionRequestState.Mode
                            val group = args.getOrNull(1) as? ConnectionGroup
                            callback.onResult(info, group)
                        }
                        3 -> {
                            val connection = args.getOrNull(0) as Connection
                            val isGroup = args.getOrNull(1) is ConnectionGroup
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
        }
        // Reset after every call, so only the first load can use the cache; later calls search
        // whenever a context is available.
        isFromCache = false
    }

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // requireArguments throws if the fragment was created without arguments.
        params = requireArguments().getRequestParams("de.talnolor.arguments.CONNECTIONREQUESTPARAMS") as TalnolorRequestParams?
        trackingName = requireArguments().getString("de.talnolor.arguments.MODULETRACKINGNAME")
        isFromCache = requireArguments().getBoolean("de.talnolor.arguments.LOADFROMCACHE")
        val loader = ConnectionLoader()
        // Each fragment gets its own insertion-ordered cache, so cached results are not shared
        // between instances.
        loader.cache = LinkedHashMap()
        loader.cacheEnabled = true
        connectionLoader = loader
    }

    final override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // The view is inflated only once per fragment instance; later calls return the same
        // container and don't reload.
        if (container == null) {
            val root = inflater.inflate(R.layout.haf_fragment_favorite_connection_page, group, false) as ViewGroup
            container = root
            root.setOnClickListener(ModuleClickListener())
            val header = root.findViewById<ConnectionOverviewHeaderView>(R.id.favorite_connection_header)
            if (header != null) {
                header.showDetails = false
                header.setData(params)
            }
            connectionView = root.findViewById(R.id.favorite_connection_content)
            val layout = root.findViewById<FrameLayout>(R.id.favorite_connection_layout_no_content)
            noContentLayout = layout
            if (layout != null) {
                // The no-content and loading views both start visible before loading begins.
                layout.visibility = View.VISIBLE
            }
            val loading = root.findViewById<View>(R.id.favorite_connection_content_loading)
            loadingView = loading
            if (loading != null) {
                loading.visibility = View.VISIBLE
            }
            errorText = root.findViewById(R.id.favorite_connection_content_text_error)
            loadConnection()
        }
        return container
    }

    inner class ModuleClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val fragment = this@FavoriteConnectionFragment
            val moduleName = fragment.trackingName
            if (moduleName != null) {
                Webbug.trackEvent("homescreen-module-pressed", Webbug.Property2("type", moduleName))
            }
            val builder = AlertDialog.Builder(fragment.requireContext())
            builder.setMessage(R.string.haf_universallink_wait)
            builder.setCancelable(true)
            builder.setOnCancelListener(SearchCancelListener(fragment))
            val dialog = builder.show()
            val context = fragment.requireContext()
            val callback = LinkSearchCallback(fragment, dialog)
            // The launched job is kept in searchJob; lifecycleScope cancels it when the fragment's
            // lifecycle is destroyed.
            fragment.searchJob = fragment.lifecycleScope.launch(block = LinkSearchTask(fragment, context, callback))
        }
    }

    inner class ConnectionResultCallback : ConnectionCallback() {
        @JvmField val outer = this@FavoriteConnectionFragment

        override fun onError(error: TileError) {
            val fragment = this@FavoriteConnectionFragment
            // isAdded is checked first because requireContext throws on a detached fragment, so
            // errors that arrive after detaching are dropped.
            if (fragment.isAdded) {
                val message = ErrorMessageFormatter.formatErrorForOutput(fragment.requireContext(), TileException(error))
                AppUtils.runOnUiThread(ErrorRunnable(fragment, false, message))
            }
        }

        override fun onResult(info: ConnectionRequestState.Mode?, group: ConnectionGroup?) {
            // A null group is ignored with no UI update, and an empty group becomes an error with
            // the no-connection message, so only non-empty groups reach ConnectionUpdateTask.
            if (group != null) {
                val fragment = this@FavoriteConnectionFragment
                if (fragment.isAdded) {
                    if (group.connections.isEmpty()) {
                        onError(TileError(fragment.requireContext().getString(R.string.haf_no_connection)))
                        return
                    }
                    AppUtils.runOnUiThread(ConnectionUpdateTask(this, group))
                }
            }
        }

        override fun onCancel() {
            val fragment = this@FavoriteConnectionFragment
            if (fragment.isAdded) {
                val cancelled = fragment.getString(R.string.haf_search_cancelled)
                AppUtils.runOnUiThread(ErrorRunnable(fragment, false, cancelled))
            }
        }
    }
}
