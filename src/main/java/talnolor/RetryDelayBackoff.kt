/*
 * Retry delay that doubles from 1 s with each attempt, caps at 60 s and adds up to 999 ms of
 * random jitter. For example, attempt 3 gives 4000 to 4999 ms and attempt 8 gives 60000 to 60999
 * ms.
 */
package talnolor

import io.ktor.client.plugins.HttpRetryDelayContext
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

internal class RetryDelayBackoff : Function2<HttpRetryDelayContext, Int, Long> {

    override fun invoke(context: HttpRetryDelayContext, attempt: Int): Long {
        val exponent: Double = (attempt - 1).toDouble()
        val base: Double = 2.0.pow(exponent)
        val delay = (base * 1_000L).toLong()

        val capped = min(delay, 60_000L)
        return Random.nextLong(1_000L) + capped
    }
}
