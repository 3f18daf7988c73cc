/*
 * Observer that passes each redirect result to the page's "redirectResult" JavaScript function and
 * then clears the held result.
 */
package talnolor

import android.webkit.WebView

import de.talnolor.ticketing.web.callJsFunction

import org.json.JSONObject

public class RedirectResultObserver(
    public val redirectHolder: RedirectViewModel,
    public val webView: WebView
) : androidx.lifecycle.Observer<RedirectViewModel.RedirectResult> {
    override fun onChanged(value: RedirectViewModel.RedirectResult) {
        val newValue = value
        val withData = newValue is RedirectViewModel.RedirectResult.WithData
        // A WithData result sends false and its data parsed as JSON, or null when there is no
        // data. Any other result sends true and null.
        if (withData) {
            val data = (newValue as RedirectViewModel.RedirectResult.WithData).data
            // JSONObject throws JSONException if data is not text for a JSON object.
            webView.callJsFunction("redirectResult", false, if (data != null) JSONObject(data) else null)
        } else {
            webView.callJsFunction("redirectResult", true, null)
        }
        redirectHolder.redirectResult.value = null
    }
}
