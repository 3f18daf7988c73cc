package talnolor

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout

/**
 * The app's common HTTP client settings.
 */
object Http {
    /** Installs what every request relies on: per-request timeouts. */
    fun config(config: HttpClientConfig<*>) {
        config.install(HttpTimeout)
    }
}
