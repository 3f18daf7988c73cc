package talnolor

import de.talnolor.ticketing.TicketEosConnector
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes a customer data or storage request of the shop with the EOS SDK's answer: the data, or
 * an [EosResponse.Error] with the SDK's error code.
 */
class CustomerDataCallback(private val continuation: CancellableContinuation<Any?>) : TicketEosConnector.ResultCallback {
    override fun onResult(data: String?) {
        if (continuation.isActive) continuation.resume(data)
    }

    override fun onError(errorCode: String) {
        if (continuation.isActive) continuation.resume(EosResponse.Error(errorCode, null))
    }
}
