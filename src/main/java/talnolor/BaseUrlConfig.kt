/*
 * Holds base URLs read once from MainConfig, and replaces one segment of a URL string without
 * doubling the slash on either side.
 */
package talnolor

import de.talnolor.app.MainConfig
import java.util.Hashtable

class BaseUrlConfig {
    companion object {
        @JvmField
        val baseUrls: Hashtable<String, String> =
            Hashtable<String, String>().apply {
                // A key is only put when its config value is non-null, because Hashtable rejects
                // null values.
                MainConfig.instance.getString("BASE_GISHOST")?.let {
                    put("GISHOST", it)
                }
                MainConfig.instance.getString("BASE_HAITI")?.let {
                    put("HAITI", it)
                }
            }

        @JvmStatic
        fun replaceSegment(base: String, segment: String, replacement: String): String {
            // Only the first occurrence is replaced; when the segment is absent, the base is
            // returned unchanged.
            val index = base.indexOf(segment)
            if (index < 0)
                return base

            var mutableReplacement: String = replacement

            // Example: base "h/GISHOST/x", segment "GISHOST" and replacement "/maps/" give
            // "h/maps/x". The leading slash is dropped because '/' comes before the segment, and
            // the trailing one because '/' follows it.
            if (mutableReplacement.startsWith('/')) {
                val prechar = base.getOrNull(index - 1)
                if (prechar != null && prechar == '/') {
                    mutableReplacement = mutableReplacement.substring(1)
                }
            }

            if (mutableReplacement.endsWith('/')) {
                val postchar = base.getOrNull(index + segment.length)
                if (postchar != null && postchar == '/') {
                    mutableReplacement = mutableReplacement.substring(0, mutableReplacement.length-1)
                }
            }
            val result =  base.substring(0, index) + mutableReplacement + base.substring(index + segment.length)
            return result
        }

    }
}
