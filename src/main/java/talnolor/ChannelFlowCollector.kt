/*
 * Coroutine body that starts the channel flow's producer in the given scope and forwards each
 * produced element to the collector, suspending until the channel is exhausted.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow

@OptIn(InternalCoroutinesApi::class)
class ChannelFlowCollector<T>(
    private val collector: FlowCollector<T>,
    private val channelFlow: ChannelFlow<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        collector.emitAll(channelFlow.produceImpl(coroutineScope))
    }
}
