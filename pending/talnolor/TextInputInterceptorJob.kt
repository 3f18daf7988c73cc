/*
 * Turns a snapshot-state read into a flow of interceptors and, through collectLatest, cancels the
 * previous interceptor's awaitInput whenever a new one is emitted; run declares Nothing, so it
 * only ends by throwing.
 */
package talnolor

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collectLatest

class TextInputInterceptorJob(val inputSession: TextInputSession,
                              val connectionState: InputConnectionState,
                              val editSource: TextEditSource) {

    suspend fun run(): Nothing {
        val interceptors = snapshotFlow<InputInterceptor> {
            throw NullPointerException()
        }
        interceptors.collectLatest { interceptor ->
            interceptor.awaitInput()
        }
        // This should never happen because interceptors
        // are terminated by throwing.
        error("Interceptors flow should never terminate.")
    }
}
