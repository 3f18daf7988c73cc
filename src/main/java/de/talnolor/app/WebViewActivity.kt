/*
 * Shows the URL carried as intent data in a WebView, with a toolbar, a progress bar and WebView
 * history on back press. onCreate validates the data and finishes with a toast when it is missing
 * or unusable, binds a location service, and attaches a chrome handler that drives the progress
 * bar and title. The location binding is released in onDestroy, and the external browser manager
 * is bound in onStart and unbound in onStop.
 */
package de.talnolor.app

import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import de.talnolor.common.R
import de.talnolor.positioning.LocationServiceFactory
import de.talnolor.ui.utils.setDarkmodeIfAvailable
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UiUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.WebContentUtils
import talnolor.AppWebViewClient
import talnolor.BaseActivity
import talnolor.ExternalBrowserManager
import talnolor.WebChromeHandler

/**
 * An Activity showing the web page given as intent data in a [WebView].
 */
open class WebViewActivity : BaseActivity() {
    /**
     * Late-initialized, so the back callback checks ::webView.isInitialized before using it.
     */
    lateinit var webView: WebView
    val externalBrowserManager: ExternalBrowserManager = ExternalBrowserManager()
    private var progressBar: ProgressBar? = null
    private var toolbar: Toolbar? = null
    private var locationBinding = 0
    private var chromeClient: WebChromeHandler? = null
    /**
     * Back first walks the WebView history; otherwise the callback disables itself so the
     * dispatcher falls through to the next handler, then re-enables itself for later presses.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (::webView.isInitialized && webView.canGoBack()) {
                webView.goBack()
            } else {
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.haf_activity_webview)
        progressBar = findViewById(R.id.progress_webview)
        toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.haf_action_clear)
            setNavigationContentDescription(R.string.haf_descr_close_action)
        }

        // A non-empty "title" extra fixes the toolbar title; onTitle only applies page
        // titles when it is absent or empty.
        intent?.getStringExtra("title")?.takeUnless { intent == null || it.isEmpty() }?.let {
            toolbar?.setTitle(it)
        }

        // The toolbar replaces the action bar; the activity's theme has none from the window decor.
        setSupportActionBar(toolbar)

        webView = findViewById(R.id.webview)
        // chromeClient is still null here; the WebChromeHandler is assigned near the end of
        // onCreate.
        webView.webChromeClient = chromeClient
        webView.webViewClient = AppWebViewClient(this)
        webView.settings.apply {
            javaScriptEnabled = true
            setSupportMultipleWindows(true)
            // Compatibility mode lets an HTTPS page load some insecure subresources rather than
            // blocking all of them.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }

        // finish() does not end onCreate, so the location binding and callbacks below are still
        // set up, and onDestroy releases them.
        intent?.let {
            val data: Uri? = it.data
            if (WebContentUtils.isUriValid(this, data)) {
                val targetUrl = WebContentUtils.getTargetUrl(data)
                if (targetUrl != null) {
                    webView.loadUrl(targetUrl)
                } else {
                    UiUtils.showToast(this, R.string.haf_error_url_invalid)
                    finish()
                }
            } else {
                UiUtils.showToast(this, R.string.haf_error_url_invalid)
                finish()
            }
        } ?: run {
            UiUtils.showToast(this, R.string.haf_error_url_missing)
            finish()
        }

        // The returned token is kept so onDestroy releases exactly this binding.
        locationBinding = LocationServiceFactory.getLocationService(this).bind()
        AppUtils.configureRotation(this)
        onBackPressedDispatcher.addCallback(this, backPressCallback)

        chromeClient = WebChromeHandler(
            this, externalBrowserManager, this, lifecycle,
            null, null,
            object : WebChromeHandler.WebChromeCallback() {
                // Example: 0 shows an indeterminate bar, 45 a determinate bar at 45, and 100 hides
                // it.
                override fun onProgress(i: Int) {
                    progressBar?.apply {
                        ViewUtils.setVisible(this, i != 100)
                        isIndeterminate = i == 0
                        progress = i
                    }
                }

                // Page titles are shown only when no non-empty "title" extra was given.
                override fun onTitle(title: String?) {
                    if (intent?.getStringExtra("title").let { intent == null || it.isNullOrEmpty() }) {
                        toolbar?.title = title
                    }
                }
            })
        webView.webChromeClient = chromeClient
    }

    override fun onDestroy() {
        super.onDestroy()
        LocationServiceFactory.getLocationService(this).release(locationBinding)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home id is the toolbar's navigation (clear) icon, so it closes the activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        setDarkmodeIfAvailable()
    }

    override fun onStart() {
        super.onStart()
        externalBrowserManager.bind(this)
    }

    override fun onStop() {
        super.onStop()
        // Pairs with the bind in onStart, so each start and stop binds and unbinds once.
        unbindService(externalBrowserManager.connection)
    }

}
