/*
 * Does one of three things depending on kind: kind 0 passes a String to okc.a and returns its
 * result, kind 1 only casts its argument, and any other kind sets up content negotiation.
 */
package talnolor

import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig

class ConfigurableLambda(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return okc.a(value as String)

            1 -> {
                // The cast is the whole effect: it throws ClassCastException for any value that is
                // not an HttpClientEngineConfig, and otherwise changes nothing.
                value as HttpClientEngineConfig
                return Unit
            }

            else -> {
                val config = value as ContentNegotiationConfig
                t07.a(config, zz6.a(JsonBuilderLambda(1)))
                return Unit
            }
        }
    }
}
