package talnolor

import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json

/** Sets up a client's content negotiation: JSON bodies through kotlinx.serialization. */
class ContentNegotiationSetup(private val kind: Int) : (ContentNegotiationConfig) -> Unit {
    override fun invoke(config: ContentNegotiationConfig) {
        config.json()
    }
}
