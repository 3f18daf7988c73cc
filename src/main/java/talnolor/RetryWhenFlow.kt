/*
 * Re-collects upstream into the same collector after each failure while predicate, given the cause
 * and a zero-based attempt count, returns true. A normal completion ends collection, and a false
 * predicate rethrows the cause.
 */
package talnolor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RetryWhenFlow<T>(
    val upstream: Flow<T>,
    val predicate: suspend FlowCollector<T>.(cause: Throwable, attempt: Long) -> Boolean,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        var attempt = 0L
        do {
            // collects the upstream and returns its failure, if any
            val cause = FlowErrors.collectCatching(upstream, collector) ?: return
            if (!predicate(collector, cause, attempt)) {
                // Predicate returned false, rethrow
                throw cause
            }
            attempt++
        } while (true)
    }
}
