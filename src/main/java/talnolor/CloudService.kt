/*
 * Keeps process-wide cloud login state in a single object. init must run once before anything
 * else, because the other methods check initialized and either return null, return false or throw.
 * The user token is kept in secure storage under cloud.userToken, and whether it is present
 * decides whether getProfile returns the trial profile or the user's profile. login and logout
 * write or remove that token, then inform the registered listeners through notifyListeners.
 */
package talnolor

import android.content.Context
import android.os.Build
import android.util.Base64
import de.talnolor.app.MainConfig
import de.talnolor.cloud.model.CloudRequest
import de.talnolor.cloud.model.LoginRequestData
import de.talnolor.cloud.model.ValidType
import de.talnolor.utils.userid.UserIdHelper
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList

object CloudService {

    lateinit var service: CloudService2

    @JvmField
    var initialized = false

    lateinit var map: SecureStorage

    /**
     * List of listeners who want to be informed whenever the user logs in or logs out.
     */
    @JvmField
    var pendingListeners: LinkedList<CloudLoginListener>? = null

    /**
     * This is the profile currently active under the currently logged in user.
     */
    @JvmField
    var currentProfile: CloudProfile? = null

    /**
     * Profile returned while no user token is stored; only loaded in trial mode.
     */
    @JvmField
    var cloudProfile: CloudProfile? = null

    @JvmStatic
    @Throws(CloudServiceException::class)
    fun init(context: Context) {
        // A second init throws instead of replacing the service and storage.
        if (initialized) {
            throw CloudServiceException("CloudService already initialized")
        }

        service = CloudService2(UserIdHelper.getDeviceID(context))
        map = StorageProvider.get("TALNOLOR_CLOUD")
        initialized = true

        if (MainConfig.instance.getBoolean("CLOUD_TRIAL_MODE_ENABLED", false)) {
            // A null token is turned into the text null in the key suffix, so trial parts are
            // matched by keys ending in .null.
            cloudProfile = loadProfile(null)
        }

        currentProfile = null
        // Listeners are notified at startup only when a token is already stored from an earlier
        // session.
        if (hasUserToken()) {
            notifyListeners()
        }
    }

    @JvmStatic
    fun notifyListeners() {
        pendingListeners?.forEach { listener ->
            listener.onProfileChanged(getProfile())
        }
    }

    @JvmStatic
    fun hasUserToken(): Boolean {
        // Returns false before init, which keeps the lateinit storage from being accessed.
        return initialized && map.preferences.contains("cloud.userToken")
    }

    @Synchronized
    @JvmStatic
    fun getProfile(): CloudProfile? {
        if (!initialized) {
            return null
        }
        if (!hasUserToken()) {
            return cloudProfile
        }
        // Uses the cached profile if there is one; otherwise it loads the profile for the stored
        // token.
        return currentProfile ?: loadProfile(map.getString("cloud.userToken"))
    }

    @JvmStatic
    fun loadProfile(token: String?): CloudProfile? {
        if (!initialized) {
            return null
        }

        val profile = CloudProfile()

        val keyValueStore = LinkedHashMap<String, ByteArray>()
        for (key in map.getKeys()) {
            // only load parts which match the requested user token
            if (key!!.endsWith(".$token")) {
                val value = map.getBytes(key)
                if (value != null) {
                    keyValueStore[key] = value
                }
            }
        }

        // A new CloudProfile instance is returned on every call.
        return profile
    }

    @JvmStatic
    @Throws(CloudServiceException::class)
    fun saveProfile(profile: CloudProfile?, token: String?) {
        if (!initialized) {
            throw CloudServiceException()
        }
        if (profile != null) {
            val partsToSave = HashMap<String, ByteArray>()
            for ((key, value) in partsToSave) {
                // Each part is saved as Base64 without line breaks under the key name followed by
                // . and the token.
                map.preferences.edit().putString(
                    "$key.$token",
                    Base64.encodeToString(value, Base64.NO_WRAP)
                ).apply()
            }
        }
    }

    /**
     * Removes the stored user token and client version. The logout request is only
     * sent to the cloud when [showDialog] is set.
     */
    @JvmStatic
    fun logout(showDialog: Boolean) {
        val userToken = if (hasUserToken()) map.getString("cloud.userToken") else null
        // The logout request is sent only for a non-empty token while holding the service lock.
        // The local cleanup below runs in every case.
        if (userToken != null && userToken.isNotEmpty()) {
            synchronized(service) {
                if (showDialog) {
                    service.logout(userToken)
                }
            }
        }
        currentProfile = null
        // delete user token and client version
        map.remove("cloud.userToken")
        map.remove("client.version")
        notifyListeners()
    }

    @JvmStatic
    @Throws(CloudServiceException::class)
    fun login(username: String?, password: String?): Int {
        if (!initialized) {
            throw CloudServiceException()
        }
        // Null or whitespace-only credentials return 501 without contacting the service.
        if (username == null || username.trim().isEmpty() || password == null || password.trim().isEmpty()) {
            return 501
        }
        val result: CloudValidResult = synchronized(service) {
            if (username.isEmpty() || password.isEmpty()) {
                CloudValidResult(ValidType.FALSE, null)
            } else {
                val loginData = LoginRequestData(username, password)
                service.fillBaseData(loginData)
                loginData.isMobile = true
                loginData.clientName = Build.MODEL
                val request = CloudRequest(loginData)
                service.login(request)
            }
        }
        // A result without a validType also ends in 501.
        if (result.validType != null) {
            val status = result.statusCode()
            // Only statuses 0 and 500 store the returned message as the new user token.
            if (status == 0 || status == 500) {
                // remove data of a previous login
                logout(false)
                val userToken = result.message

                currentProfile = null
                map.putString("cloud.userToken", userToken)
                map.putString("client.version", MainConfig.instance.getString("URL_CLOUD_CLIENT_VERSION", ""))
                // With currentProfile cleared, this loads the profile for the token that was just
                // stored.
                currentProfile = getProfile()
                if (currentProfile != null) {
                    // store the trial profile without a user token
                    saveProfile(cloudProfile, null)
                    val profile = currentProfile
                    synchronized(CloudService::class.java) {
                        if (!initialized) {
                            throw CloudServiceException()
                        }
                        if (profile == null) {
                            throw IllegalArgumentException("profile may not be null")
                        }
                        // store the profile under the user token
                        saveProfile(profile, map.getString("cloud.userToken"))
                        currentProfile = profile
                        notifyListeners()
                    }
                }
                // On a successful login, listeners are notified once more after the notification
                // inside the synchronized block.
                notifyListeners()
            }
            return status
        }
        return 501
    }
}
