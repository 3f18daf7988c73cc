package talnolor

import android.os.Message
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Handles the windows a web page opens (links with a target, `window.open`): the first address the
 * new window loads is opened outside the app, in the browser.
 */
object WebWindowHelper {
    /**
     * Opens the new window of [view] through [externalBrowser] if the user asked for it (a tap);
     * windows that a page opens on its own are refused.
     *
     * @return whether the window is taken over
     */
    fun handleCreateWindow(view: WebView?, externalBrowser: ExternalBrowserManager, isUserGesture: Boolean, message: Message?): Boolean {
        if (view == null || message == null || !isUserGesture) {
            return false
        }
        val window = WebView(view.context)
        window.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(target: WebView, request: WebResourceRequest): Boolean {
                externalBrowser.open(view.context, request.url.toString())
                target.destroy()
                return true
            }
        }
        (message.obj as WebView.WebViewTransport).webView = window
        message.sendToTarget()
        return true
    }
}
