package talnolor

import android.webkit.WebView

/**
 * Runs a piece of JavaScript in the page of a web view; it has to run on the UI thread.
 */
class EvaluateJsRunnable(private val webView: WebView, private val script: String) : Runnable {
    override fun run() {
        webView.evaluateJavascript(script, null)
    }
}
