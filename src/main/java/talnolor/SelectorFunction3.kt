package talnolor

import de.talnolor.model.Location2
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

/**
 * Chooses by kind: 0 returns a Location2's name null-safely; any other kind installs
 * ContentNegotiation on an HTTP client config and returns Unit.
 */
class SelectorFunction3(val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? = when (kind) {
        0 -> (obj as Location2?)?.name
        else -> {
            val config = obj as HttpClientConfig<*>
            config.install(ContentNegotiation, ContentNegotiationSetup(1))
            Unit
        }
    }
}
