/*
 * Builds flows that collect by starting a producer coroutine that writes into a channel. When
 * further operators are fused onto such a flow, their context, capacity and overflow settings are
 * merged into it. collect opens a coroutine scope, and produceImpl starts a producer that runs the
 * subclass's collectTo with the channel's producer scope. The collector then re-emits every value
 * received from that channel. fuse merges the settings and asks the subclass, through h, for a new
 * instance only when a setting actually changed.
 */
package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.FusibleFlow
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// A capacity of -3 means that no specific channel capacity was requested.
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
abstract class ChannelFlow<T>(
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow,
) : FusibleFlow<T> {
    open fun f(): String? = null

    abstract fun h(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T>

    override suspend fun collect(collector: FlowCollector<T>) {
        // coroutineScope makes collect wait until the producer finishes, and it cancels the
        // producer if the collector throws.
        coroutineScope { collector.emitAll(produceImpl(this)) }
    }

    abstract suspend fun collectTo(scope: ProducerScope<T>)

    open fun i(): Flow<T>? = null

    override fun toString(): String =
        "${javaClass.simpleName}[${collectToFun()}]"

    /**
     * Only non-default settings are listed, so capacity 8 with SUSPEND and an empty context prints
     * as "capacity=8".
     */
    private fun collectToFun(): String = buildList(4) {
        val describeName = f()
        if (describeName != null) add(describeName)
        if (context != EmptyCoroutineContext) add("context=$context")
        if (capacity != -3) add("capacity=$capacity")
        if (onBufferOverflow != BufferOverflow.SUSPEND) add("onBufferOverflow=$onBufferOverflow")
    }.joinToString(", ")


    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
        // The incoming context is placed on the left, so elements of this flow's own context win
        // on any clashing key.
        val newContext = context + this.context
        var newCapacity = capacity
        var newOverflow = onBufferOverflow
        // With a non-suspending overflow strategy, the incoming capacity and overflow replace this
        // flow's settings outright.
        if (onBufferOverflow == BufferOverflow.SUSPEND) {
            // Combine both capacities and keep this flow's overflow strategy
            newCapacity = when {
                this.capacity == -3 -> capacity
                capacity == -3 -> this.capacity
                this.capacity == Channel.BUFFERED -> capacity
                capacity == Channel.BUFFERED -> this.capacity
                else -> {
                    // Example: capacities 10 and 20 give 30. A sum that overflows Int turns
                    // negative and is replaced by UNLIMITED.
                    val sum = this.capacity + capacity
                    if (sum >= 0) sum else Channel.UNLIMITED
                }
            }
            newOverflow = this.onBufferOverflow
        }
        // Returning this when nothing changed avoids wrapping the flow in an identical copy.
        return if (newContext == this.context && newCapacity == this.capacity && newOverflow == this.onBufferOverflow) {
            this
        } else {
            h(newContext, newCapacity, newOverflow)
        }
    }

    open fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        // The unspecified capacity -3 becomes Channel.BUFFERED, the channel's default buffer size.
        val produceCapacity = if (capacity == -3) Channel.BUFFERED else capacity
        val channel = Channel<T>(produceCapacity, onBufferOverflow)
        val coroutine = ProducerCoroutine<T>(scope.newCoroutineContext(context), channel, true, true)
        // ATOMIC start keeps the producer from being cancelled before it begins running collectTo.
        coroutine.start(CoroutineStart.ATOMIC, coroutine) { collectTo(this) }
        return coroutine
    }
}
