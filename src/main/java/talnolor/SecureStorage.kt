package talnolor

import android.content.SharedPreferences
import android.util.Base64

/**
 * A store for secrets such as the cloud's user token: the private shared preferences of its name.
 * Binary values are kept as Base64 text.
 */
class SecureStorage(val preferences: SharedPreferences) {

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun getBytes(key: String): ByteArray? = getString(key)?.let { Base64.decode(it, Base64.NO_WRAP) }

    fun getKeys(): Set<String?> = preferences.all.keys

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }
}
