// Stand-in for the payment provider of the ticket web shop. Payment is not available and nothing
// is paid until a run or test calls makeAvailable and confirm (the customer confirming the
// payment in the provider's sheet, which the stand-in does not show).
package de.talnolor.stubs.sdk

import androidx.fragment.app.FragmentActivity
import de.talnolor.ticketing.PaymentService

/**
 * The app's [PaymentService] over the stand-in provider; every instance works on the one state of
 * the process (the companion).
 */
class PaymentStandIn : PaymentService {
    override suspend fun testPaymentAvailable(url: String): Boolean = available

    override suspend fun pay(activity: FragmentActivity, url: String, orderId: String, paymentData: String): String? =
        if (available && confirmedOrders.remove(orderId)) "paid-$orderId" else null

    companion object {
        private var available = false
        private val confirmedOrders = HashSet<String>()

        fun makeAvailable() {
            available = true
        }

        /** The customer will confirm the payment of the order. */
        fun confirm(orderId: String) {
            confirmedOrders.add(orderId)
        }

        fun reset() {
            available = false
            confirmedOrders.clear()
        }
    }
}
