/*
 * Sends batches of subscription requests as JSON POSTs to the configured URL and returns the
 * decoded ApiResponse. The constructor fixes the auth, client and version data once; createRequest
 * wraps frames in a RequestBatch with them, and execute serializes that batch, adds query
 * parameters and posts it. When an HciRecorder instance exists, execute may answer from a playback
 * session before going online and may record the exchange afterwards. After each live call,
 * execute stores the server's version verdict in a preference map, or removes it when the verdict
 * is OK. checkResult is a separate check that execute does not call itself.
 */
package talnolor

import de.talnolor.common.R
import de.talnolor.utils.AppUtils
import talnolor.ServersideClientInfo.VersionState
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.timeout
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.URLBuilder
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Open, with checkResult open too, so a subclass can change how a response is judged without
 * touching the send path.
 */
open class HciClient(configuration: ApiConfiguration) {
    val config: ApiConfiguration = configuration
    internal val httpClient: HttpClient
    private val version: HciVersion
    private val cryptMode: CryptMode?
    private val authType: AuthType
    private val client: ClientInfo
    private val auth: HciAuth
    private var requestCounter: Long = 0
    /**
     * When set, execute records each live exchange under this id, even if the recorder is not in
     * RECORD mode.
     */
    var recordId: String? = null
    /**
     * When set, execute tries playback under this id before going to the network, and isAvailable
     * reports true.
     */
    var playbackId: String? = null

    /** The longest a request may take, in milliseconds; 0 sets no limit of its own. */
    var timeout: Long = 0

    /**
     * Every lookup that finds no match throws IllegalArgumentException, so an unknown cryptMode or
     * clientOs fails when the client is built, not when it sends.
     */
    init {
        // Written on each construction, so the most recently built client sets this value.
        Analytics.cryptMode = config.cryptMode
        httpClient = HttpClient(Android) {
            // Needed for the per-request timeout block in execute to apply.
            install(HttpTimeout)
            install(ContentNegotiation) {
                // The same Json instance encodes the request body in execute, so requests and
                // responses share one configuration.
                json(HciSerializer.json)
            }
        }
        version = HciVersion.all().find { it.value == "1.77" }
            ?: throw IllegalArgumentException("Illegal value: 1.77")
        // Stays null when the config has no crypt mode; only a non-null value that matches nothing
        // throws.
        cryptMode = config.cryptMode?.let { mode ->
            CryptMode.all().firstOrNull { it.value == mode }
                ?: throw IllegalArgumentException("Illegal value: $mode")
        }
        // Only AID auth is used; pin, password and token are always null.
        authType = AuthType.AID
        client = ClientInfo(
            type = ClientType.all().find { it.value == "AND" }
                ?: throw IllegalArgumentException("Illegal value: AND"),
            userId = null,
            os = config.clientOs.let { os ->
                ClientOs.all().find { it.value == os }
                    ?: throw IllegalArgumentException("Illegal value: $os")
            },
            osVersion = config.osVersion,
            deviceId = config.deviceId,
            clientId = config.clientId,
            sessionToken = null,
            pushToken = null,
            appName = config.appName,
            accountId = null,
            clientVersion = config.clientVersion,
        ).also { Analytics.track(ClientInfoEvent(it), "DYNAMO.1") }
        auth = HciAuth(
            type = authType,
            aid = config.aid,
            pin = null,
            password = null,
            token = null,
        )
    }

    /**
     * Keeps the frames in the order given; requestId is always null here, so execute adds no
     * requestId parameter for batches built by this method.
     */
    fun createRequest(vararg frames: SubscriptionRequest) = RequestBatch(
        auth = auth,
        client = client,
        lang = config.lang,
        version = version,
        requests = frames.toList(),
        ticket = null,
        sessionId = null,
        cryptMode = cryptMode,
        compressed = false,
        graphId = "standard",
        requestId = null,
        subGraphId = "global",
        viewId = "standard",
    )

    suspend fun execute(batch: RequestBatch): ApiResponse {
        val recorderPlayback = HciRecorder.getInstance()
        if (recorderPlayback != null) {
            val playbackId = playbackId
            val session = if (playbackId != null)
                HciRecorder.Session(playbackId, "", false)
            else null
            // Playback runs when the recorder is in PLAYBACK mode or a playbackId is set; a null
            // playback result falls through to the live call.
            if (recorderPlayback.mode == HciRecorder.Mode.PLAYBACK || session != null) {
                val playbackResponse = withContext(Dispatchers.IO) {
                    session.playbackRequest(recorderPlayback, batch)
                }
                if (playbackResponse != null) {
                    return playbackResponse
                }
            }
        }
        val context = config.contextHolder.context
        // This check comes after playback, so a playback answer is returned even when the device
        // is offline.
        if (!AppUtils.isDeviceOnline(context)) {
            throw TalnolorException(context.getString(R.string.haf_error_code_DEVICE_OFFLINE), null)
        }
        val requestBody = HciSerializer.json.encodeToString(RequestBatch.serializer(), batch)
        val requestUrl = URLBuilder(config.url)
            .apply {
                parameters.apply {
                    batch.requestId?.let { id ->
                        append("requestId", id)
                    }
                    append("hciVersion", version.value)
                    append("hciClientType", batch.client.type.toString())
                    append("hciClientVersion", batch.client.clientVersion.toString())
                    // A batch without an aid still sends the parameter, with an empty value.
                    append("aid", batch.auth.aid ?: "")
                    // The method name goes into the URL only when all frames share one type: types
                    // A and A give hciMethod=A, while A and B, or an empty batch, give none.
                    batch.requests.map { it.type.toString() }.toSet().let { methods ->
                        methods.singleOrNull()?.let { method ->
                            append("hciMethod", method)
                        }
                    }
                }
            }
            .buildString()
        val apiResult = executeHci {
            httpClient.post(requestUrl) {
                setBody(requestBody)
                // A timeout of 0 or less adds no per-request limit.
                if (timeout > 0) timeout { requestTimeoutMillis = this@HciClient.timeout }
            }.body<ApiResponse>()
        }
        val recorderPlayback2 = HciRecorder.getInstance()
        if (recorderPlayback2 != null) {
            val recordId = recordId
            val session =
                if (recordId != null) HciRecorder.Session(recordId, "", false)
                else null
            // Recording mirrors the playback rule: RECORD mode or a set recordId.
            if (recorderPlayback2.mode == HciRecorder.Mode.RECORD || session != null) {
                withContext(Dispatchers.IO) {
                    session.recordRequest(recorderPlayback2, batch, requestUrl, apiResult)
                }
            }
        }
        // A response without versionInfo counts as OK; Warning maps to ANNOTATED and Unknown to
        // DENIED.
        val serverSideClientInfo = apiResult?.versionInfo?.let { versionInfo ->
            ServersideClientInfo(
                versionState = when (versionInfo.type) {
                    VersionInfoType.Ok -> VersionState.OK
                    VersionInfoType.Warning -> VersionState.ANNOTATED
                    VersionInfoType.Unknown -> VersionState.DENIED
                },
                message = versionInfo.message,
                url = versionInfo.url
            )
        } ?: ServersideClientInfo(
            versionState = VersionState.OK,
            message = null,
            url = null
        )
        with(PreferenceStore.getMap("serversideclientinfo")) {
            // A non-OK verdict overwrites the stored entry along with the app's version code and
            // language, and an OK verdict clears it.
            if (serverSideClientInfo.versionState != VersionState.OK) {
                put(
                    "serversideclientinfokey",
                    Json.encodeToString(
                        ServersideClientInfoStore.ServersideClientEntry.serializer(),
                        ServersideClientInfoStore.ServersideClientEntry(
                            client = serverSideClientInfo,
                            versionCode = AppUtils.getVersionCode(),
                            language = context.getString(R.string.haf_config_language_key2)
                        )
                    )
                )
            } else {
                if (containsKey("serversideclientinfokey")) {
                    remove("serversideclientinfokey")
                }
            }
        }
        return apiResult
    }

    /**
     * Sends one frame and requires exactly one response element of the same type; for example, two
     * elements throw IllegalDataException even when the first one matches. Element status is not
     * checked here.
     */
    internal suspend fun executeSingle(
        payload: BaseRequest,
        type: RequestType
    ): ResponseWrapper {
        val batch = createRequest(
            SubscriptionRequest(
                payload = payload,
                type = type
            )
        )
        val result = execute(batch)
        return if (result.elements.size == 1 && result.elements.first().type == type) {
            result.elements.first()
        } else {
            throw IllegalDataException("Illegal HCI response format for $type.", null)
        }
    }

    internal suspend fun executeAll(vararg type: SubscriptionRequest): ApiResponse {
        val batch = createRequest(*type)

        val result = execute(batch)

        return result
    }

    /**
     * The batch status is checked before any frame, and only the first failing frame in order is
     * reported, along with its errorDetail.
     */
    internal open fun checkResult(hciResult: ApiResponse) {
        if (hciResult.status != ApiStatus.OK) {
            throw TalnolorServerException(hciResult.status.description())
        }
        if (hciResult.elements.any { it.status != ResponseStatus.OK }) {
            val failedFrame = hciResult.elements.filter { it.status != ResponseStatus.OK }.first()
            throw TalnolorFrameException(failedFrame.status.description(), failedFrame.errorDetail)
        }
    }

    /**
     * Follows the same gates as execute: playback mode or a playbackId skips the online check.
     */
    fun isAvailable(): Boolean {
        // If recorder in playback or playbackId provided, always available
        return HciRecorder.getInstance()?.mode == HciRecorder.Mode.PLAYBACK || playbackId != null ||
            AppUtils.isDeviceOnline(config.contextHolder.context)
    }
}
