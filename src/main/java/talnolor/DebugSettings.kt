package talnolor

import android.content.Context
import android.content.SharedPreferences
import de.talnolor.app.MainConfig

/**
 * The developer switches of the debug screen (RuntimeInfoFragment), kept in the shared preferences
 * [PREFERENCES]: `hci_url_override_enable`/`_url`, `hci_layout_override_enable`/`_value`,
 * `spf_url_override_enable`/`_url`, `gps_fake_enable`/`_lat`/`_lon`, `fixed_correlation_id_enable`/
 * `fixed_correlation_id`, `webview_debugging`, `debug_map_info`.
 */
object DebugSettings {

    const val PREFERENCES = "DebugSettings"

    private val preferences: SharedPreferences
        get() = MainConfig.instance.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    @JvmStatic
    fun isEnabled(key: String): Boolean = getBoolean(key)

    @JvmStatic
    fun getBoolean(key: String): Boolean = preferences.getBoolean(key, false)

    /**
     * @return the stored text, or null if none is stored
     */
    @JvmStatic
    fun getString(key: String): String? = preferences.getString(key, null)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    @JvmStatic
    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
