package de.talnolor.utils.userid

import android.content.Context
import de.talnolor.app.MainConfig
import java.util.UUID

/**
 * The ids by which servers tell this installation apart: a random UUID made at the first call and
 * kept in the shared preferences "userid" until the app's data is cleared.
 */
object UserIdHelper {
    private const val PREFERENCES = "userid"
    private const val KEY_UUID = "installationUUID"

    @JvmStatic
    @Synchronized
    fun getDeviceID(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_UUID, null) ?: UUID.randomUUID().toString().also {
            preferences.edit().putString(KEY_UUID, it).apply()
        }
    }

    @JvmStatic
    fun getInstallationSpecificUUID(): String = getDeviceID(MainConfig.instance.context)
}
