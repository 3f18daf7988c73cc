/*
 * Builds a coroutine block that reports the service's payment availability for url only while the
 * shared flag is false, then sets the flag so later runs skip it.
 */
package talnolor

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

import de.talnolor.ticketing.PaymentService

fun PaymentAvailabilityCheck(
    completed: Ref.BooleanRef,
    onResult: suspend (Boolean) -> Unit,
    service: PaymentService,
    url: String,
): suspend CoroutineScope.() -> Unit = {
    if (!completed.element) {
        onResult(service.testPaymentAvailable(url))
    }
    completed.element = true
}
