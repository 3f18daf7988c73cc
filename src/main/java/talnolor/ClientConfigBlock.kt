package talnolor

import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttpConfig

/**
 * The configuration block of an OkHttp client: hands the client's configuration to [action]
 * (such as [SelectorFunction3], which installs JSON content negotiation).
 */
class ClientConfigBlock(private val action: (Any?) -> Any?) : (HttpClientConfig<OkHttpConfig>) -> Unit {
    override fun invoke(config: HttpClientConfig<OkHttpConfig>) {
        action(config)
    }
}
