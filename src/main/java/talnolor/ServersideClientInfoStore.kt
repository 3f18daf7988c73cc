package talnolor

import android.content.Context
import de.talnolor.common.R
import de.talnolor.utils.AppUtils
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * The server's last verdict on this app version, kept in the preferences `serversideclientinfo`
 * by [HciClient] (only states other than OK are kept).
 */
object ServersideClientInfoStore {
    /** A stored verdict, with the app version and language it was given for. */
    @Serializable
    class ServersideClientEntry(
        val client: ServersideClientInfo,
        val versionCode: Int,
        val language: String,
    )
}

/**
 * The stored verdict on this app version; OK when none is stored or the stored one was given for
 * another app version or language.
 */
fun Context.getServersideClientInfo(): ServersideClientInfo {
    val stored = PreferenceStore.getMap("serversideclientinfo").get("serversideclientinfokey")
        ?.let { Json.decodeFromString(ServersideClientInfoStore.ServersideClientEntry.serializer(), it) }
    return stored?.takeIf { it.versionCode == AppUtils.getVersionCode() && it.language == getString(R.string.haf_config_language_key2) }?.client
        ?: ServersideClientInfo(ServersideClientInfo.VersionState.OK, null, null)
}
