package talnolor

/**
 * Runs a piece of JavaScript in the page of a web view screen; it has to run on the UI thread.
 */
class JavascriptRunnable(private val screen: BaseScreen, private val script: String) : Runnable {
    override fun run() {
        screen.webView.evaluateJavascript(script, null)
    }
}
