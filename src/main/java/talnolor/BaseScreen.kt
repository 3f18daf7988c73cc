package talnolor

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.talnolor.app.menu.actions.RefreshMenuAction
import de.talnolor.tracking.Webbug

/**
 * The web view screen: it shows the page of its URL argument under its title argument, with a
 * refresh menu action when its arguments ask for one.
 */
open class BaseScreen : BaseFragment() {
    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = arguments?.getString(ARG_TITLE)
        if (arguments?.getBoolean(ARG_SHOW_REFRESH_BUTTON) == true) {
            addMenuAction(RefreshMenuAction(0) { refreshSubscription() })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            webView.settings.isAlgorithmicDarkeningAllowed = arguments?.getBoolean(ARG_ENABLE_DARK_MODE) == true
        }
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                handleUrl(request.url.toString())
        }
        return webView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString(ARG_URL)?.let { webView.loadUrl(it) }
    }

    /**
     * Each time the screen shows, its tracking key (if any) is tracked as a screen.
     */
    override fun onResume() {
        super.onResume()
        arguments?.getString(ARG_TRACKING_KEY)?.let { Webbug.trackScreen(requireActivity(), it) }
    }

    /**
     * Whether the screen handles a link of its page itself; otherwise the web view follows it.
     */
    open fun handleUrl(url: String): Boolean = false

    /**
     * Loads the page of the URL argument with the query appended (or without one for a null
     * query). Unless [reload] is set, a page that already shows that address stays as it is.
     */
    fun loadWithQuery(query: String?, reload: Boolean) {
        val url = arguments?.getString(ARG_URL) ?: return
        val target = if (query == null) url else url + (if (url.contains('?')) "&" else "?") + query
        if (!reload && webView.url == target) {
            return
        }
        webView.loadUrl(target)
    }

    /**
     * Runs for the refresh menu action: the page is loaded again.
     */
    open fun refreshSubscription() {
        webView.reload()
    }

    companion object {
        const val ARG_URL = "de.talnolor.framework.WebViewScreen.URL"
        const val ARG_TITLE = "de.talnolor.framework.WebViewScreen.TITLE"
        const val ARG_ENABLE_DARK_MODE = "de.talnolor.framework.WebViewScreen.EXTRA_ENABLE_DARK_MODE"
        const val ARG_TRACKING_KEY = "de.talnolor.framework.WebViewScreen.EXTRA_TRACKING_KEY"
        const val ARG_SHOW_REFRESH_BUTTON = "de.talnolor.framework.WebViewScreen.SHOW_REFRESH_BUTTON"
    }
}
