/*
 * Helpers for the ticketing web screen. They build a ticketing URL from a template by filling in
 * the base URL and appending app query parameters, and open a ticketing screen through the
 * navigation holder. They also call JavaScript functions in a WebView with JSON-quoted arguments
 * and show an error dialog when no browser is installed.
 */
package de.talnolor.ticketing.web

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import de.talnolor.android.R
import de.talnolor.app.MainConfig
import de.talnolor.net.UrlFactory
import de.talnolor.utils.AppUtils
import talnolor.AppConfig2
import talnolor.DebugSettings
import talnolor.EvaluateJsRunnable
import talnolor.MapContextHolder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive

fun WebView.callJsFunction(functionName: String, vararg args: Any?) {
    // Each argument goes through serializeValue. For example, callJsFunction("f", 3, null)
    // produces f("3", null), so numbers reach JavaScript as strings.
    val javaScriptCall = "$functionName(" + args.joinToString(", ") { it.serializeValue() } + ")"
    // The script is evaluated from the UI thread, because WebView calls must run there.
    AppUtils.runOnUiThread(EvaluateJsRunnable(this, javaScriptCall))
}

/**
 * Only checks whether a base URL is configured. It does not validate that URL.
 */
fun hasTicketWebUrl(): Boolean = AppConfig2.instance.baseUrl.isNotEmpty()

fun openTicketingUrl(
    deviceIdentificationToken: String? = null, ticketingUid: String? = null,
    ticketingGatewayToken: String? = null, authentication_token: String? = null,
    sourceId: String?, navigation: MapContextHolder, url: String, flags: Int, params: HashMap<String, String>? = null
) {
    val product =
        TicketWebFactory.TicketWebScreenFactory.create(
            url,
            deviceIdentificationToken,
            ticketingUid,
            ticketingGatewayToken,
            authentication_token,
            redirectArgs = params,
            provider = sourceId
        )
    navigation.showView(product, null, flags)
}

fun buildTicketingUrl(context: Context, url: String): String {
    val overrideEnabled = DebugSettings.getBoolean("spf_url_override_enable")
    val overrideUrl = DebugSettings.getString("spf_url_override_url")

    val defaultBaseUrl = MainConfig.instance.getString("TICKETING_BASE_URL", "")

    // The debug override applies only when it is enabled and non-empty. Otherwise the configured
    // base URL is used, and that may itself be empty.
    val baseUrl = if (overrideEnabled && !overrideUrl.isNullOrEmpty()) {
        overrideUrl
    } else {
        defaultBaseUrl
    }

    // Every "<TICKETING_BASE_URL>" placeholder in the template is replaced.
    val urlWithReplacedBaseUrl = url.replace("<TICKETING_BASE_URL>", baseUrl)
    val uri = Uri.parse(urlWithReplacedBaseUrl).buildUpon()

    // appVersion falls back to an empty string when the package lookup fails.
    mapOf(
        "appType" to "android",
        "lang" to UrlFactory.localizeUrl(context, "<LANG2>"),
        "appVersion" to try {
            context.applicationContext.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_META_DATA)?.versionCode?.toString() ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        },
        "clientId" to AppConfig2.instance.getString("TICKETING_CLIENT_ID", "")
    ).filterNot {
        // Empty values are dropped, so an unset client ID adds no clientId parameter instead of an
        // empty one.
        it.value.isEmpty()
    }.forEach { (key: String, value: String) ->
        uri.appendQueryParameter(key, value)
    }

    return uri.build().toString()
}
      /**
       * A non-null value is converted with toString and then encoded as a quoted, escaped JSON
       * string. Null becomes the bare literal null.
       */
      fun Any?.serializeValue(): String =
    this?.let { Json.encodeToString(JsonPrimitive.serializer(), JsonPrimitive(this.toString())) }
        ?: "null"

fun showNoBrowserError(context: Context) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle(R.string.haf_error_caption)
    builder.setMessage(R.string.haf_error_no_browser_installed)
    builder.setPositiveButton(R.string.haf_ok, null);
    builder.show()
}
