/*
 * Wraps each collector in OnEachCollector, so the transform runs on every upstream value before
 * that value reaches the collector.
 */
package talnolor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnEachFlow<T>(val upstream: Flow<T>, val transform: suspend (value: T) -> Unit) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) =
    upstream.collect(OnEachCollector(collector, transform))
}
