/*
 * Engine configuration for the OkHttp client that leaves every default setting unchanged.
 */
package talnolor

import io.ktor.client.engine.okhttp.OkHttpConfig

class OkHttpEngineConfigurator : (OkHttpConfig) -> Unit {
    override fun invoke(it: OkHttpConfig) {
        // nothing to configure
    }
}
