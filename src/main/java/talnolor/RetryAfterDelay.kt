/*
 * Ktor retry delay that waits at least the Retry-After time whenever that header holds a number.
 */
package talnolor

import io.ktor.client.plugins.HttpRetryDelayContext
import io.ktor.http.HttpHeaders

class RetryAfterDelay(
	val default: HttpRetryDelayContext.(Int) -> Long
) : (HttpRetryDelayContext, Int) -> Long {
    override fun invoke(context: HttpRetryDelayContext, retries: Int): Long {
        // Retry-After is given in seconds
        val delta = context.response?.headers?.get(HttpHeaders.RetryAfter)?.toLongOrNull()?.times(1000)
        // For example, default 500 with header 3 gives 3000; a missing or non-numeric header
        // leaves the default.
        return maxOf(default(context, retries), delta ?: 0L)
    }
}
