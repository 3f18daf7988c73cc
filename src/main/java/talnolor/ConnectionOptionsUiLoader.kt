/*
 * Returns the screen's current UI definitions. When none are set, it loads them from the bundled
 * connection-options raw resource instead, without storing the result.
 */
package talnolor

import de.talnolor.android.R
import de.talnolor.utils.options.RequestOptionsUtils

class ConnectionOptionsUiLoader(
    private val `$profile`: ConnectionOptionsScreen
) : () -> Any? {
    override operator fun invoke(): Any? {
        val value = `$profile`.uiDefinitions.value
        return if (value == null) {
            RequestOptionsUtils.getUiDefinitions(
                `$profile`.context,
                R.raw.haf_gui_connection_options
            )
        } else {
            value
        }
    }
}
