package de.talnolor.ticketing

import androidx.fragment.app.FragmentActivity

/**
 * The payment provider of the ticket web shop's purchases. [talnolor.ServiceRegistry] hands out the
 * provider's implementation, if the build has one.
 */
interface PaymentService {
    /**
     * Whether the customer can pay the shop's purchases of [url] with the provider.
     */
    suspend fun testPaymentAvailable(url: String): Boolean

    /**
     * Lets the customer pay the order [orderId] ([paymentData]: the shop's amount and items, JSON);
     * the provider's payment token, or null if nothing was paid.
     */
    suspend fun pay(activity: FragmentActivity, url: String, orderId: String, paymentData: String): String?
}
