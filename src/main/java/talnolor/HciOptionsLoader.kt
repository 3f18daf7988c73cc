/*
 * Parses the bundled raw connection-options resource, restricted to the service keys of the main
 * HCI configuration; use closes the stream after parsing, even on failure.
 */
package talnolor

import android.content.Context

import de.talnolor.app.MainConfig

class HciOptionsLoader(private val context: Context) {

    fun load() =
        context.resources
            .openRawResource(de.talnolor.common.R.raw.haf_hci_connection_options)
            .use { inputStream ->
                HciOptionsParser.parse(
                    inputStream = inputStream,
                    servicesWhitelist = MainConfig.instance.getHciConfig().services.keys
                )
            }

}
