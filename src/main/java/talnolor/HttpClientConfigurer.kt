/*
 * Configures a Ktor HTTP client for the owning SpfService: caching and content negotiation are
 * always installed, a user agent and request observer only when the owner's settings supply them.
 */
package talnolor

import de.talnolor.utils.logger.DefaultRequestObserver
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.cache.HttpCache
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation

class HttpClientConfigurer(
  val owner: SpfService
) : (HttpClientConfig<*>) -> Unit {

  override fun invoke(config: HttpClientConfig<*>) {
    with(config) {
      // With this set, responses with a non-success status throw instead of being returned.
      expectSuccess = true

      install(HttpCache, CacheConfigAction(1))

      install(ContentNegotiation, ContentNegotiationSetup(2))

      // A null user agent leaves the client's default in place.
      owner.settings.userAgent?.let { ua ->
        install(UserAgent, UserAgentInstaller2(ua))
      }

      owner.settings.requestObserver?.let { rl: DefaultRequestObserver ->
        installRequestObserver(config, rl)
      }
    }
  }
}
