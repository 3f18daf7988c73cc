package talnolor

import androidx.fragment.app.FragmentActivity
import de.talnolor.ticketing.PaymentService
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.jvm.internal.Ref

/**
 * The ticket web shop's payments through the [PaymentService].
 */
object PaymentUtils {
    /**
     * Asks [service] whether the customer can pay for [url]; [onResult] gets the answer once: false
     * if it has not come within [timeoutMillis] (null: no limit).
     */
    @JvmStatic
    suspend fun testPaymentAvailable(service: PaymentService, url: String, timeoutMillis: Long?, onResult: suspend (Boolean) -> Unit) {
        val completed = Ref.BooleanRef()
        val check = PaymentAvailabilityCheck(completed, onResult, service, url)
        if (timeoutMillis == null) {
            kotlinx.coroutines.coroutineScope { check() }
        } else {
            withTimeoutOrNull(timeoutMillis) { check() }
        }
        if (!completed.element) {
            completed.element = true
            onResult(false)
        }
    }

    /**
     * Lets the customer pay the order; [onResult] gets the provider's payment token, or null if
     * nothing was paid.
     */
    @JvmStatic
    suspend fun pay(
        activity: FragmentActivity,
        service: PaymentService,
        url: String,
        orderId: String,
        paymentData: String,
        onResult: suspend (String?) -> Unit,
    ) {
        val token = service.pay(activity, url, orderId, paymentData)
        onResult(token)
    }
}
