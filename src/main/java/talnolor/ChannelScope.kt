/*
 * Coroutine scope that also carries a ktor ByteChannel for the coroutines it runs.
 */
package talnolor

import io.ktor.utils.io.ByteChannel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class ChannelScope(
    val channel: ByteChannel,
    override val coroutineContext: CoroutineContext
) : CoroutineScope
