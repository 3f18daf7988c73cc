/*
 * Adds an HTTP Basic Authorization header to every request whose URL starts with the configured
 * BASE_AUTH_URL. If that setting is missing or empty, no hook is installed. The user and password
 * are read once, passed through ConfigVariation.output, joined as "user:pw" and Base64 encoded.
 */
package talnolor

import android.util.Base64
import de.talnolor.app.MainConfig
import de.talnolor.utils.ConfigVariation
import io.ktor.client.plugins.api.ClientPluginBuilder

class ClientAuthPlugin : Function1<ClientPluginBuilder<Unit>, Unit> {
    override fun invoke(configuration: ClientPluginBuilder<Unit>) {
        val config = MainConfig.instance
        // An empty URL counts as absent; without this check every URL would match the prefix test.
        val url = config.getString("BASE_AUTH_URL")?.takeIf { it.isNotEmpty() }

        url?.let {
            val username = ConfigVariation.output(config.getString(
                "BASE_AUTH_USER",
            ))

            val pw = ConfigVariation.output(config.getString(
                "BASE_AUTH_PW",
            ))

            val credentials = "$username:$pw".toByteArray().encode()

            configuration.onRequest { request, _ ->
                // Adds basic authentication to requests for the configured URL.
                if (request.url.buildString().startsWith(url)) {
                    request.headers.append("Authorization", "Basic $credentials")
                }
            }
        }
    }
}

/**
 * NO_WRAP keeps the encoded value free of line breaks, as a single header value requires.
 */
private fun ByteArray.encode(): String = Base64.encodeToString(this, Base64.NO_WRAP)
