package talnolor

import android.content.Context
import android.content.SharedPreferences
import de.talnolor.app.MainConfig

/**
 * A named map of texts that the app keeps: the shared preferences of that name.
 */
class PreferenceStore(private val preferences: SharedPreferences) {

    fun get(key: String): String? = preferences.getString(key, null)

    /**
     * Stores the value; null removes the key.
     */
    fun put(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun containsKey(key: String): Boolean = preferences.contains(key)

    /** The keys stored in this map. */
    fun keys(): Set<String> = preferences.all.keys

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        @JvmStatic
        fun getMap(name: String): PreferenceStore =
            PreferenceStore(MainConfig.instance.context.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
