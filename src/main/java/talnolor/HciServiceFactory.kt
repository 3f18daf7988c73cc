/*
 * Builds the ApiConfiguration used by several service clients from app config, debug settings and
 * device data, and supplies trip search option handlers to the subscription service. Each create
 * method builds a new configuration. loadTripSearchOptions either waits for server options or
 * combines locally loaded option handlers with default products and connection request options.
 */
package talnolor

import android.content.Context
import android.os.Build
import android.text.TextUtils
import de.talnolor.app.MainConfig
import de.talnolor.net.UrlFactory
import de.talnolor.utils.AppUtils
import de.talnolor.utils.UserAgentUtils
import de.talnolor.utils.logger.DefaultRequestObserver
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object HciServiceFactory {
    class ContextHolder(val context: Context)

    /**
     * Set by the first local load in loadTripSearchOptions and reused by later calls.
     */
    @JvmField
    var cachedOptions: Map<String, HciOptionHandler>? = null

    @JvmStatic
    fun getRequiredConfig(key: String): String {
        return MainConfig.instance.getString(key, null) ?: throw IllegalArgumentException("missing configuration for: $key")
    }

    @JvmStatic
    fun createConfiguration(context: Context): ApiConfiguration {
        // An enabled debug override is used first; otherwise the stored URL is loaded by blocking
        // the calling thread, and HCI_URL from config is used whenever the chosen source yields
        // null.
        val hciUrlOverride = if (DebugSettings.isEnabled("hci_url_override_enable")) {
            DebugSettings.getString("hci_url_override_url")
        } else {
            runBlocking(EmptyCoroutineContext, StoredHciUrlLoader(context))
        }
        val urlFactory = hciUrlOverride?.let { UrlFactory(it, null) } ?: UrlFactory(getRequiredConfig("HCI_URL"), null)
        
        // The URL is rebuilt from scheme, host, path and parameters so the query part can be
        // appended in a known format.
        val stringBuilder = StringBuilder(urlFactory.scheme)
        stringBuilder.append("://")
        
        val host = urlFactory.host
        val path = urlFactory.path
        if (!TextUtils.isEmpty(host)) {
            stringBuilder.append(host)
            // A slash is inserted only when both a host and a path are present and the path does
            // not start with '/'.
            if (path != null && path[0] != '/') {
                stringBuilder.append("/")
            }
        }
        
        if (path != null) {
            stringBuilder.append(path)
        }
        
        val queryParams = urlFactory.parameters
        if (queryParams.size > 0) {
            // Start the query part unless the URL already ends with a separator
            val lastChar = stringBuilder[stringBuilder.length - 1]
            // For example, a base ending in "svc" gets '?', and a base that already contains '?'
            // somewhere gets '&'.
            if (lastChar != '?' && stringBuilder[stringBuilder.length - 1] != '&') {
                stringBuilder.append(if (stringBuilder.indexOf("?") >= 0) '&' else '?')
            }
        }
        
        // Each key is encoded, and '=' plus the encoded value follows only for a non-empty value;
        // every entry ends with '&', so one entry a=1 gives "?a=1&".
        for (entry in queryParams.entries) {
            stringBuilder.append(UrlFactory.encodeString(entry.key))
            if (!TextUtils.isEmpty(entry.value)) {
                stringBuilder.append('=')
                stringBuilder.append(UrlFactory.encodeString(entry.value))
            }
            stringBuilder.append('&')
        }
        
        val url = UrlFactory.localizeUrl(context, stringBuilder.toString())
        val idName = getRequiredConfig("HCI_CLIENT_ID")
        val lang = context.getString(de.talnolor.common.R.string.haf_config_language_key3)
        val aid = getRequiredConfig("HCI_AUTH_AID")
        val userDevice = "Android ${Build.VERSION.RELEASE}"
        val idVersion = MainConfig.instance.getString("HCI_CLIENT_NAME", AppUtils.getVersionLabel())
        
        val userAgent = UserAgentUtils.getUserAgent(context)
        
        val fixedCorrelationId = DebugSettings.getString("fixed_correlation_id")
        // A debug value applies only when it is set and its enable switch is on; otherwise null is
        // passed.
        val actualFixedCorrelationId = if (fixedCorrelationId != null && DebugSettings.isEnabled("fixed_correlation_id_enable")) fixedCorrelationId else null
        
        val layoutOverride = DebugSettings.getString("hci_layout_override_value")
        val actualLayoutOverride = if (layoutOverride != null && DebugSettings.isEnabled("hci_layout_override_enable")) layoutOverride else null
        // The layout override wins over HCI_CLIENT_L, and an empty configured value becomes null.
        val clientL = actualLayoutOverride ?: MainConfig.instance.getString("HCI_CLIENT_L")?.takeIf { it.isNotEmpty() }
        
        val clientV = AppUtils.getVersionCode()
        val ext = MainConfig.instance.getString("HCI_EXT", null)
        
        return ApiConfiguration(
            url, idName, lang, aid, userDevice, idVersion, userAgent,
            actualFixedCorrelationId, clientL, clientV, ext,
            talnolor.ContextHolder(context)
        )
    }

    @JvmStatic
    fun createConnectionService(context: Context): QueryFactory {
        return QueryFactory(createConfiguration(context))
    }

    @JvmStatic
    fun createRequestService(context: Context): TalnolorLocationService {
        return TalnolorLocationService(createConfiguration(context))
    }

    @JvmStatic
    fun createSubscriptionService(context: Context): PushAboService {
        // The lambda loads options only when the subscription service calls it with its own
        // request parameters.
        return PushAboService(createConfiguration(context)) { params ->
            loadTripSearchOptions(context, params)
        }
    }

    suspend fun loadTripSearchOptions(context: Context, params: ConnectionRequestParams): FilterCallbacks {
        // Suspends until the repository emits a non-null value and uses the first one.
        if (AppConfig.instance.getBoolean("USE_SERVER_TRIP_SEARCH_OPTIONS", false)) {
            val serverOptions = HciRepository.tripSearchOptions.filterNotNull().first()
            return FilterOptionsProvider(serverOptions, params.optionValues())
        }

        // The option handlers are loaded once and kept for later requests
        var options = cachedOptions
        if (options == null) {
            // Loading runs on the IO dispatcher so the caller's thread is not blocked by it.
            options = withContext(Dispatchers.IO) { HciOptionsLoader(context).load() }
            cachedOptions = options
        }
        
        // With the server product filter off, the flow emits one empty list, so the first() below
        // returns at once with defaults derived from it.
        val productFlow = if (MainConfig.instance.isServerProductFilterEnabled()) HciRepository.serverProducts else flowOf(emptyList())
        val providerOption = LiveProductFilterFlow(productFlow, context, ProductFilterUseCases.ProductFilterType.TRIP_SEARCH_OPTIONS)
            .map(ProductFilterUseCases::getDefaultProducts).first()
        val requestOptions = MainConfig.instance.getConnectionRequestOptions()
        // Request options from config and the caller's parameters are combined with the cached
        // handlers and default products.
        val optionsHolder = RequestOptionManager(requestOptions, params)
        return RequestOptionsMap(options, optionsHolder, providerOption)
    }
}
