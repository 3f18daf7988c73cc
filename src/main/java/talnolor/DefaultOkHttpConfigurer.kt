/*
 * Used as an OkHttp engine configuration that leaves the config unchanged.
 */
package talnolor

import io.ktor.client.engine.okhttp.OkHttpConfig

class DefaultOkHttpConfigurer : (OkHttpConfig) -> Unit {
    override fun invoke(config : OkHttpConfig) {
        //do nothing
    }
}
