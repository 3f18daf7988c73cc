package talnolor

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import de.talnolor.android.R
import de.talnolor.utils.UiUtils

/**
 * The web view client of the app's web pages: http(s) links load in the web view, other links
 * (mail, phone, app links) go to the app that handles them.
 */
class AppWebViewClient(private val activity: Activity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            return false
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, request.url))
        } catch (e: ActivityNotFoundException) {
            UiUtils.showToast(activity, R.string.haf_error_url_invalid)
        }
        return true
    }
}
