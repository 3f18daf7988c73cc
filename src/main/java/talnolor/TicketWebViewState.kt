package talnolor

import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import de.talnolor.ticketing.web.callJsFunction
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject

/**
 * What the ticket web screen knows of its page: whether it has finished loading, whether the user
 * has navigated away from it, and the arguments (e.g. of a deep link) that the page is to be
 * redirected with: once the first page has loaded, and only if the user has not navigated yet, the
 * page's `redirect(args)` gets them as a JSON object.
 */
class TicketWebViewState(private val screen: BaseFragment) {
    var userNavigated = false
    val pageFinished = MutableLiveData(false)
    private var redirectArgs: Map<String, String?>? = null

    fun redirect(args: Map<String, String?>) {
        redirectArgs = args
    }

    fun attach(webView: WebView) {
        pageFinished.observe(screen.viewLifecycleOwner) { finished ->
            val args = redirectArgs
            if (finished && args != null) {
                redirectArgs = null
                if (!userNavigated) {
                    webView.callJsFunction("redirect", Json.encodeToString(JsonObject.serializer(), JsonObject(args.mapValues { JsonPrimitive(it.value) })))
                }
            }
        }
    }
}
