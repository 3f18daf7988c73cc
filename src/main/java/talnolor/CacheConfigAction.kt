package talnolor

import io.ktor.client.plugins.cache.HttpCache

/** Sets up a client's HTTP cache: responses are kept in a private (not shared) cache. */
class CacheConfigAction(private val kind: Int) : (HttpCache.Config) -> Unit {
    override fun invoke(config: HttpCache.Config) {
        config.isShared = false
    }
}
