/*
 * Shows a ticketing web page in a fragment and connects it to native code through a JavaScript
 * interface, named bridges, and custom chrome and web clients. TicketWebScreenFactory.create packs
 * the page url and options into the arguments bundle, and keeps any shop context in a shared map
 * under a random key. onAttach reads the arguments into fields and starts the bridges.
 * onCreateView then hands those fields and the same bridges map to the JavaScript interface before
 * loading the url. onDetach stops and releases the bridges, and onDestroyView destroys the
 * WebView, after which calls that target the page do nothing.
 */
package de.talnolor.ticketing.web

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.webkit.GeolocationPermissions
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import de.talnolor.android.R
import de.talnolor.ticketing.CredentialsService
import de.talnolor.utils.AccessibilityUtils
import de.talnolor.utils.AppUtils
import de.talnolor.utils.isItTrue
import de.talnolor.utils.extension.setupDarkmode

import talnolor.AuthTokenStore
import talnolor.BackPressCallback
import talnolor.BaseFragment
import talnolor.ConnectivityCallback
import talnolor.CredentialsServiceLoader
import talnolor.EosShopScreen
import talnolor.EosShopScreen2
import talnolor.EosShopWrapper
import talnolor.ErrorCallback
import talnolor.ExternalBrowserManager
import talnolor.FileChooserHandler
import talnolor.GeolocationState
import talnolor.IntentHandler
import talnolor.JsBridge
import talnolor.OpenIdBridge
import talnolor.ScreenTracker
import talnolor.ServiceRegistry
import talnolor.TicketHandler
import talnolor.TicketWebViewState
import talnolor.TicketingJsInterface
import talnolor.WebViewUrlLoader
import talnolor.WebWindowHelper
import talnolor.argumentStore
import talnolor.getSerialized
import talnolor.putSerialized
import talnolor.setHeading

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.serializer

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Displays ticketing screens by loading the given web url.
 */
class TicketWebFactory : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. While it is null, sendAuthCode, sendResult
     * and hasInternalBackStates have no page to act on.
     */
    private var webView: WebView? = null

    /**
     * Filled from the arguments in onAttach and read in onCreateView, so the fragment lifecycle's
     * attach-before-view order is what makes them available to the JavaScript interface.
     */
    private var ticketUrl: String? = null
    private var shopContext: String? = null
    private var reconKey: String? = null
    private var locationId: String? = null
    private var addData: String? = null
    private var provider: String? = null
    /**
     * Created only when the EOS feature is enabled. Otherwise it stays null and TicketHandler gets
     * an empty wrapper list.
     */
    private var eosShopHandler: EosShopScreen? = null

    /**
     * Created in onCreate. If it is still null, onShowFileChooser returns false and the WebView
     * handles the chooser request itself.
     */
    private var fileChooser: FileChooserHandler? = null
    /**
     * Bound to the context in onAttach and unbound through its connection in onDetach.
     */
    private val externalLinkHandler = ExternalBrowserManager()
    private val viewState = TicketWebViewState(this)
    /**
     * Holds the origin and callback of the pending geolocation prompt until onPermissionsResult
     * answers it.
     */
    private val geolocationState = GeolocationState()
    /**
     * Keyed by bridge name ("eos_shop", "openid"). The same map instance is passed to
     * TicketingJsInterface, so the page reaches exactly the bridges registered here.
     */
    private val bridges = HashMap<String, JsBridge>()
    // The credentials service is optional and created reflectively if available
    private val credentialsService: CredentialsService? =
        CredentialsServiceLoader.constructor?.newInstance(this) as? CredentialsService

    /**
     * True only while a view exists and its WebView has history to go back to.
     */
    override fun hasInternalBackStates(): Boolean {
        val hasBack = webView?.canGoBack() == true
        return hasBack
    }

    /**
     * Only the fine-location entry decides the answer. The callback's third argument, false, asks
     * the WebView not to keep the decision, so a later prompt asks again. If no prompt is pending,
     * the callback is null and nothing happens.
     */
    override fun onPermissionsResult(result: Map<String, Boolean>) {
        val granted = isItTrue(result[Manifest.permission.ACCESS_FINE_LOCATION])
        val callback = geolocationState.callback
        val origin = geolocationState.origin
        callback?.invoke(origin, granted, false)
    }

    /**
     * The JavaScript call receives the arguments in the order authToken, provider, code, recon,
     * which differs from the parameter order of this method.
     */
    fun sendAuthCode(provider: String, recon: String?, code: String, authToken: String?) {
        webView?.callJsFunction("setAuthCode", authToken, provider, code, recon)
    }

    /**
     * Answers a login request of the page: the bridge's name, the page's request token, the result
     * ("ok" or an error key such as "no_user") and its data.
     */
    fun sendResult(bridge: String, token: String?, result: String, data: String?) {
        // Arguments go to the page in the same order as the parameters.
        webView?.callJsFunction("setResult", bridge, token, result, data)
    }

    @Suppress("DEPRECATION")
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // To use this screen with intent handler, set it on the activity.
        if (requireActivity() is ScreenTracker) {
            (requireActivity() as ScreenTracker).intentHandler = IntentHandler(this)
        }

        // Without arguments every field stays null, so ticketUrl is null and no page is loaded.
        arguments?.run {
            val uri = getString(EXTRA_URL, "")
            ticketUrl = buildTicketingUrl(context, uri)

            // A value already serialized under EXTRA_SHP_CTX wins. It exists only if an earlier
            // attach stored it, so the one-time lookup in the pending store is skipped on later
            // attaches.
            shopContext = if (containsKey(EXTRA_SHP_CTX)) {
                // Load the ShopContext stored in the bundle
                runBlocking(Dispatchers.Default) {
                    // runBlocking holds the calling thread until the read on Dispatchers.Default
                    // has finished.
                    this@run.getSerialized(EXTRA_SHP_CTX, this@TicketWebFactory.argumentStore, String.serializer())
                }
            } else {
                // if no ShopContext was in the bundle, try looking it up with the ShopContextKey
                val shopContextKey = getString(EXTRA_SHP_CTX_KEY)
                // The key is null when create received a null shop context.
                val loadedShopContext = if (shopContextKey != null) {
                    // remove from map: to avoid extensive memory usage
                    TicketWebScreenFactory.ShopContextStore.pendingShopContexts.remove(shopContextKey)
                } else {
                    null
                }
                // in case of a webview reload, use this context
                putSerialized(EXTRA_SHP_CTX, this@TicketWebFactory.argumentStore, loadedShopContext, String.serializer())
                // remove returns null if the key was already consumed, so shopContext is then
                // null.
                loadedShopContext
            }

            reconKey = getString(EXTRA_RECON_KEY)
            locationId = getString(EXTRA_LOCATION_ID)
            addData = getString(EXTRA_ADD_DATA)
            provider = getString(EXTRA_PROVIDER)

            // Load the redirect args
            getBundle(EXTRA_REDIRECT_ARGS)?.let { bundle ->
                viewState.redirect(
                    bundle.keySet().associateWith { key -> bundle.getString(key) }
                )
            }
        }

        // Must happen before any external link or new window is opened through this handler.
        externalLinkHandler.bind(context)


        registerBackCallback(BackPressCallback(this))

        // Both EOS objects are built only behind the same feature check, so eosShopHandler and the
        // "eos_shop" bridge exist together or not at all.
        if (ServiceRegistry.isEnabled(ServiceRegistry.Feature.EOS)) {
            bridges["eos_shop"] = EosShopScreen2(requireActivity(), this)
            eosShopHandler = EosShopScreen(requireActivity(), this)
        }
        if (AuthTokenStore.hasProvider("de.talnolor.auth.TOKEN")) {
            bridges["openid"] = OpenIdBridge(requireActivity(), this)
        }
        // Every registered bridge is started before the EOS handler's onStart runs.
        bridges.values.forEach { bridge -> bridge.start() }
        eosShopHandler?.onStart()

        AppUtils.assertConnectivity(context, ConnectivityCallback(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileChooser = FileChooserHandler(this)
    }

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.haf_screen_ticket_web, container, false)
        // If the layout has no WebView under this id, nothing is configured or loaded, but the
        // inflated view is still returned.
        webView = view.findViewById<WebView?>(R.id.ticket_web_content).also { webView ->
            if (webView == null) return@also
            val heading = view.findViewById<TextView?>(R.id.ticket_web_heading)
            // The heading stays as the layout defines it unless a screen reader is on.
            if (AccessibilityUtils.isScreenReaderEnabled(requireContext())) {
                heading?.isVisible = true
                heading.setHeading(true)
            }
            val webSettings = webView.settings
            // Every load goes to the network instead of using cached responses.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            @SuppressLint("SetJavaScriptEnabled")
            webSettings.javaScriptEnabled = true
            // With multiple windows supported, page requests to open a new window reach
            // onCreateWindow below instead of loading in this view.
            webSettings.setSupportMultipleWindows(true)
            webSettings.domStorageEnabled = true
            // The page sees this object as window.WebViewTicketing. It captures the values read in
            // onAttach at the time the view is created.
            webView.addJavascriptInterface(
                TicketingJsInterface(
                    lifecycleOwner = viewLifecycleOwner,
                    activity = requireActivity(),
                    viewNavigation = navigation,
                    shopContext = shopContext,
                    reconKey = reconKey,
                    locationId = locationId,
                    addData = addData,
                    provider = provider,
                    bridges = bridges,
                    ticketHandler = TicketHandler(
                        coroutineScope = viewLifecycleOwner.lifecycleScope,
                        eosShopWrappers = eosShopHandler?.let { listOf(EosShopWrapper(it)) } ?: emptyList(),
                        errorCallback = ErrorCallback(this@TicketWebFactory)
                    ),
                    webViewUrlLoader = WebViewUrlLoader(webView),
                    credentialsService = credentialsService,
                ), "WebViewTicketing"
            )
            webView.webChromeClient = object : WebChromeClient() {
                // Any new window counts as user navigation. The helper's return value tells the
                // WebView whether the window request was handled.
                override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
                    viewState.userNavigated = true
                    return WebWindowHelper.handleCreateWindow(view, externalLinkHandler, isUserGesture, resultMsg)
                }

                override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                    // Only origins whose host equals the ticket url's host, compared
                    // case-insensitively, are answered; for example "Tickets.Host" matches
                    // "tickets.host". For any other origin the callback is never invoked.
                    if (!Uri.parse(origin).host.equals(Uri.parse(ticketUrl).host, ignoreCase = true)) return
                    // Runs in the view's lifecycle scope, so the request is cancelled if the view
                    // is destroyed first.
                    viewLifecycleOwner.lifecycleScope.launch {
                        geolocationState.request(origin, callback, requireContext(), permissionsRequest)
                    }
                }

                override fun onReceivedTitle(view: WebView, title: String) {
                    super.onReceivedTitle(view, title)
                    // Empty titles are ignored, so the last non-empty title stays on the fragment
                    // and the activity.
                    if (!TextUtils.isEmpty(title)) {
                        this@TicketWebFactory.title = title
                        requireActivity().title = title
                    }
                }

                override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                                               fileChooserParams: FileChooserParams): Boolean {
                    // Returning true tells the WebView that the handler now owns filePathCallback
                    // and will complete it.
                    val fileChooser = fileChooser ?: return false
                    fileChooser.showFileChooser(webView, filePathCallback, fileChooserParams)
                    return true
                }
            }

            webView.webViewClient = object : WebViewClient() {
                override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                    // History changes alter hasInternalBackStates, so navigation is told about
                    // them, but only while the fragment is added.
                    if (isAdded) navigation.notifyStackChanged()
                    super.doUpdateVisitedHistory(view, url, isReload)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                    // Links to other hosts are handed to the external link handler.
                    if (url != null && ticketUrl != null) {
                        // Links with no host, such as opaque URIs, skip this check and get the
                        // default handling.
                        val host = Uri.parse(url).host
                        if (host != null && !host.equals(Uri.parse(ticketUrl).host, ignoreCase = true)) {
                            // A null result means no installed app can view the link, so an error
                            // is shown instead of opening it.
                            if (Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(requireActivity().packageManager) == null) {
                                showNoBrowserError(requireContext())
                            } else {
                                externalLinkHandler.open(requireActivity(), url)
                                viewState.userNavigated = true
                            }
                            // Other-host links are always consumed here, so the WebView never
                            // loads them itself.
                            return true
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onPageFinished(view: WebView, url: String?) {
                    super.onPageFinished(view, url)
                    viewState.pageFinished.value = true
                }

                @Suppress("OverridingDeprecatedMember", "DEPRECATION")
                override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                    // An online device shows the WebView's own description. An offline device gets
                    // the dedicated offline string.
                    val errorMsg = when (AppUtils.isDeviceOnline(requireContext())) {
                        true -> description
                        // Device is offline, show a dedicated message
                        false -> requireContext().getString(R.string.haf_error_device_offline)
                    }
                    // The caption string is used as both the document title and the heading, with
                    // the message as the paragraph below.
                    val errorHtml = "<html><head><title>" +
                        requireContext().resources.getString(R.string.haf_error_caption) +
                        "</title></head><body><h4>" +
                        requireContext().resources.getString(R.string.haf_error_caption) +
                        "</h4><p>" +
                        errorMsg +
                        "</p></body></html>"
                    // A null base url loads the page with no origin from the ticket site.
                    view.loadDataWithBaseURL(null, errorHtml, "text/html", "UTF-8", null)
                }
            }
            webView.setupDarkmode()
            // Loading starts only after both clients and the JavaScript interface are set, so the
            // first page already uses them.
            ticketUrl?.let { webView.loadUrl(it) }
            viewState.attach(webView)
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroying and clearing the reference make later page calls from bridges no-ops instead
        // of reaching a dead view.
        webView?.destroy()
        webView = null
    }

    @Suppress("DEPRECATION")
    override fun onDetach() {
        super.onDetach()
        // Clear the intent handler.
        if (requireActivity() is ScreenTracker) {
            (requireActivity() as ScreenTracker).clearIntentHandler()
        }
        // Releases the binding made by externalLinkHandler.bind in onAttach.
        requireContext().unbindService(externalLinkHandler.connection)
        // Each bridge is stopped before it is released.
        bridges.values.forEach {
            it.stop()
            it.release()
        }
        // Only the "eos_shop" entry is removed from the map. Other entries such as "openid" stay
        // in it.
        bridges.remove("eos_shop")
        eosShopHandler?.onStop()
    }

    /**
     * Builds the fragment and its arguments bundle, which onAttach later reads back.
     */
    object TicketWebScreenFactory {
        @Suppress("DEPRECATION")
        fun create(url: String, shopContext: String?, reconKey: String?, locationId: String?, addData: String?, provider: String?, redirectArgs: Map<String, String?>?): TicketWebFactory {
            return TicketWebFactory().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_URL, url)
                    // Any non-null shop context is stored in the shared store under a new random
                    // UUID, and only that key goes into the bundle. A null shop context leaves the
                    // key null.
                    val shopContextIdentifier = shopContext?.let {
                        UUID.randomUUID().toString().also { randomUUID ->
                            ShopContextStore.pendingShopContexts[randomUUID] = shopContext
                        }
                    }
                    putString(EXTRA_SHP_CTX_KEY, shopContextIdentifier)
                    putString(EXTRA_RECON_KEY, reconKey)
                    putString(EXTRA_LOCATION_ID, locationId)
                    putString(EXTRA_ADD_DATA, addData)
                    putString(EXTRA_PROVIDER, provider)
                    // Redirect arguments are copied into a nested bundle, keeping null values.
                    // onAttach turns them back into a map for viewState.redirect.
                    redirectArgs?.let {
                        val bundle = Bundle().apply {
                            redirectArgs.forEach { (key, value) -> putString(key, value) }
                        }
                        putBundle(EXTRA_REDIRECT_ARGS, bundle)
                    }
                }
            }
        }

        /**
         * Create a simple web ticketing screen (with an empty shopcontext)
         */
        fun createSimple(url: String, reconKey: String?, locationId: String?, provider: String?) = create(url, "", reconKey, locationId, null, provider, null)

        // Shop contexts are kept here instead of in the arguments bundle; a uuid is used to retrieve them later.
        object ShopContextStore {
            // Shared by all instances and safe for concurrent access. Each entry is removed by the
            // first onAttach that reads its key, so an entry whose fragment never attaches stays
            // in memory.
            val pendingShopContexts = ConcurrentHashMap<String, String>()
        }
    }

    /**
     * The bundle keys below are private. EXTRA_SHP_CTX is written only by onAttach, never by
     * create.
     */
    companion object {
        /** A ticketing web screen for [url], without added data or provider. */
        fun newInstance(url: String, shopContext: String?, reconKey: String?, locationId: String?): TicketWebFactory =
            TicketWebScreenFactory.create(url, shopContext, reconKey, locationId, null, null, null)

        private const val EXTRA_URL = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_URL"
        private const val EXTRA_SHP_CTX = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_SHP_CTX"
        private const val EXTRA_SHP_CTX_KEY = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_SHP_CTX_KEY"
        private const val EXTRA_RECON_KEY = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_RECON_KEY"
        private const val EXTRA_LOCATION_ID = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_LOCATION_ID"
        private const val EXTRA_ADD_DATA = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_ADD_DATA"
        private const val EXTRA_PROVIDER = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_PROVIDER"
        private const val EXTRA_REDIRECT_ARGS = "de.talnolor.ticketing.web.TicketWebScreen.EXTRA_REDIRECT_ARGS"
    }

}
