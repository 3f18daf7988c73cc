package de.talnolor.tracking

import android.content.Context
import de.talnolor.net.UrlFactory
import de.talnolor.tracking.data.TrackingEntry
import de.talnolor.utils.EncryptionUtils
import java.util.UUID
import kotlin.concurrent.thread

/**
 * Tracks to a Piwik (Matomo) server through its HTTP tracking API: each screen and event is one
 * GET request to [url] for the site [siteId]. The visitor id comes from [uniqueDeviceId] when given,
 * else it is new for each session. Made by Webbug through reflection for the tracker "piwik".
 */
class PiwikUsageTracker(
    private val context: Context,
    private val url: String,
    private val siteId: Int,
    private val uniqueDeviceId: String?,
) : UsageTracker {
    private var visitorId = visitorIdOf(uniqueDeviceId ?: UUID.randomUUID().toString())
    private var newVisit = true

    override fun updateIdentity() {
        visitorId = visitorIdOf(uniqueDeviceId ?: UUID.randomUUID().toString())
    }

    override fun startSession(entry: TrackingEntry?) {
        newVisit = true
        entry?.let { send(mapOf("action_name" to it.name), it) }
    }

    override fun endSession() = Unit

    override fun trackScreen(entry: TrackingEntry?) {
        entry?.let { send(mapOf("action_name" to it.name, "url" to "app://${context.packageName}/${it.name}"), it) }
    }

    /** An event's name is its action; a `category` parameter, if any, its category. */
    override fun trackEvent(entry: TrackingEntry?) {
        entry ?: return
        val category = entry.params.firstOrNull { it.name == "category" }?.value ?: "app"
        send(mapOf("e_c" to category, "e_a" to entry.name), entry)
    }

    private fun send(values: Map<String, String>, entry: TrackingEntry) {
        val query = LinkedHashMap<String, String>()
        query["idsite"] = siteId.toString()
        query["rec"] = "1"
        query["apiv"] = "1"
        query["_id"] = visitorId
        if (newVisit) query["new_visit"] = "1"
        newVisit = false
        query.putAll(values)
        entry.params.filter { it.name != "category" }.forEachIndexed { index, param ->
            query["dimension${index + 1}"] = "${param.name}=${param.value}"
        }
        val request = url + (if (url.contains('?')) "&" else "?") +
            query.entries.joinToString("&") { "${it.key}=${UrlFactory.encodeString(it.value)}" }
        // Fire and forget, as the http tracker does: failures are not reported.
        thread {
            runCatching {
                UrlFactory.openConnection(context, request).apply {
                    connectTimeout = TIMEOUT_MS
                    readTimeout = TIMEOUT_MS
                }.getInputStream().use { it.readBytes() }
            }
        }
    }

    private companion object {
        const val TIMEOUT_MS = 10_000

        /** Piwik's visitor ids are 16 hex digits. */
        fun visitorIdOf(seed: String) = EncryptionUtils.md5(seed)!!.take(16)
    }
}
