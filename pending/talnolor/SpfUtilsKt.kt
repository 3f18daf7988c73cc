/*
 * Top-level helpers for the sales platform client: lenient timestamp parsing, building a
 * configured SpfService, and a BookingStatus check. createSpfService reads URL settings from
 * MainConfig and DebugSettings and takes the language keys and user agent from the context. It
 * then gives the service an OkHttp engine and a token supplier.
 */
package talnolor

import android.content.Context
import de.talnolor.app.MainConfig
import de.talnolor.spf.R
import de.talnolor.utils.DateTimeUtils
import de.talnolor.utils.UserAgentUtils
import de.talnolor.utils.logger.DefaultRequestObserver
import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.okhttp.OkHttp

const val defaultValue = 0

private val lazyInit = lazy(IndexedFactory(4))

/**
 * Returns null for a null input and also for any string that parseInstant rejects with an
 * exception, so callers cannot tell the two cases apart.
 */
fun parseEpochMillis(value: String?): Long? {
    val instant = if (value != null) {
        try {
            DateTimeUtils.parseInstant(value)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
    return instant?.toEpochMillis()
}

fun createSpfService(context: Context): SpfService {
    val urlTemplate = MainConfig.instance.getString("SALES_PLATFORM_URL", "")
    // A debug override replaces the configured ticketing base URL only when enabled and non-empty
    val overrideUrl = DebugSettings.getString("spf_url_override_url").takeIf {
        DebugSettings.getBoolean("spf_url_override_enable") && !it.isNullOrEmpty()
    }
    // Without an active override, the configured TICKETING_BASE_URL is used, with an empty string
    // as its default.
    val ticketingUrl =
        overrideUrl ?: MainConfig.instance.getString("TICKETING_BASE_URL", "")

    // Every "<TICKETING_BASE_URL>" placeholder in the template is replaced, and a template without
    // one is used unchanged.
    val baseUrl = urlTemplate.replace("<TICKETING_BASE_URL>", ticketingUrl)
    val lang2 = context.getString(R.string.haf_config_language_key2)
    val lang3 = context.getString(R.string.haf_config_language_key3)
    val observer = DefaultRequestObserver
    val userAgent = UserAgentUtils.getUserAgent(context)

    return SpfService(
        SpfServiceConfig(baseUrl, lang2, lang3, userAgent, observer),
        OkHttp.create(OkHttpSetup()) as HttpClientEngineBase,
    ).apply {
        // The token store is read each time the lambda runs, not once at construction.
        getAuthToken = {
            AuthTokenStore.getToken(context, "de.talnolor.auth.TOKEN")
        }
    }
}

/**
 * A null receiver counts as not ended.
 */
fun BookingStatus?.isUsageEnded() =
    this == BookingStatus.USAGE_ENDED || this == BookingStatus.USAGE_ENDED_AND_PRICE_AVAILABLE
