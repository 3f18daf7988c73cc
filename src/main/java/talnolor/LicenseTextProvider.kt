package talnolor

import android.content.Context

/**
 * The libraries the app is built with, one per line ("group:name version"), from the asset
 * [ASSET].
 */
object LicenseTextProvider {
    const val ASSET = "haf_library_versions.txt"

    @JvmStatic
    fun getLicenseText(context: Context): String =
        context.assets.open(ASSET).bufferedReader().use { it.readText() }.trimEnd()
}
