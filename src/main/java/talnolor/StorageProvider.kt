package talnolor

import android.content.Context
import de.talnolor.app.MainConfig

/**
 * Hands out the app's [SecureStorage]s by name.
 */
object StorageProvider {
    @JvmStatic
    fun get(name: String): SecureStorage =
        SecureStorage(MainConfig.instance.context.getSharedPreferences(name, Context.MODE_PRIVATE))
}
