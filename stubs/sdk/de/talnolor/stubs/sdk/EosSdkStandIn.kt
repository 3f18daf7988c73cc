// Stand-in for the EOS mobile-ticketing SDK (customer login, customer data and storage, access
// tokens for the web shop, purchased tickets). Nobody is logged in, nothing is stored and no ticket
// is bought until a run or test calls logIn or addTicket; the SDK's own screens (login, tickets) are
// not shown, the requests for them are only recorded.
package de.talnolor.stubs.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import de.talnolor.ticketing.EosAccessTokenCallback
import de.talnolor.ticketing.EosLoginEventListener
import de.talnolor.ticketing.TicketEosConnector
import java.util.concurrent.CopyOnWriteArrayList
import talnolor.TicketAvailabilityRequest

/**
 * The app's [TicketEosConnector] over the stand-in SDK; every instance works on the one SDK state
 * of the process (the companion).
 */
class EosSdkStandIn : TicketEosConnector {
    override fun addLoginEventListener(listener: EosLoginEventListener) {
        listeners.add(listener)
    }

    override fun removeLoginEventListener(listener: EosLoginEventListener) {
        listeners.remove(listener)
    }

    override fun isUserLoggedIn(context: Context): Boolean = customer != null

    override fun showLoginScreen(activity: FragmentActivity, returnToCaller: Boolean) {
        loginScreenRequests++
    }

    override fun requestAccessToken(activity: FragmentActivity, requestToken: String, callback: EosAccessTokenCallback) {
        val token = customer?.let { "eos-${it.id}-${++issuedTokens}" }
        post { callback.onAccessToken(requestToken, token) }
    }

    override fun getCustomerData(context: Context, callback: TicketEosConnector.ResultCallback) {
        val current = customer
        post { if (current == null) callback.onError("no_user") else callback.onResult(current.data) }
    }

    override fun getFromCustomerStorage(context: Context, name: String, key: String, callback: TicketEosConnector.ResultCallback) {
        answer(callback) { storage[name]?.get(key) }
    }

    override fun saveIntoCustomerStorage(context: Context, name: String, key: String, value: String, callback: TicketEosConnector.ResultCallback) {
        answer(callback) { storage.getOrPut(name) { LinkedHashMap() }[key] = value; value }
    }

    override fun deleteFromCustomerStorage(context: Context, name: String, key: String, callback: TicketEosConnector.ResultCallback) {
        answer(callback) { storage[name]?.remove(key) }
    }

    override suspend fun getValidTicketsList(context: Context): List<String> {
        val now = System.currentTimeMillis()
        return tickets.filter { it.value > now }.keys.toList()
    }

    override suspend fun isTicketAvailable(context: Context, request: TicketAvailabilityRequest): Boolean = true

    override fun showPurchasedTicket(activity: FragmentActivity, ticketId: String) {
        shownScreens.add("ticket:$ticketId")
    }

    override fun showTicketsScreen(activity: FragmentActivity, screenType: Int) {
        shownScreens.add("tickets:$screenType")
    }

    override fun showTicketListScreen(activity: FragmentActivity, showExpired: Boolean) {
        shownScreens.add("ticketList:$showExpired")
    }

    private fun answer(callback: TicketEosConnector.ResultCallback, work: () -> String?) {
        if (customer == null) {
            post { callback.onError("no_user") }
        } else {
            val result = work()
            post { callback.onResult(result) }
        }
    }

    /** A logged-in customer: an id and the customer data (JSON) that the SDK hands out. */
    class Customer(val id: String, val data: String)

    companion object {
        private val listeners = CopyOnWriteArrayList<EosLoginEventListener>()
        private val storage = LinkedHashMap<String, MutableMap<String, String>>()
        private var customer: Customer? = null
        private var issuedTokens = 0

        /** The customer's purchased tickets: id and end of validity (epoch millis), in order of purchase. */
        private val tickets = LinkedHashMap<String, Long>()

        /** The SDK screens the app asked for ("ticket:<id>", "tickets:<type>", "ticketList:<expired>"). */
        val shownScreens = ArrayList<String>()

        /** A ticket the customer has bought, valid until [validUntilMillis]. */
        fun addTicket(id: String, validUntilMillis: Long) {
            tickets[id] = validUntilMillis
        }

        /** How often the app asked for the SDK's login screen. */
        var loginScreenRequests = 0
            private set

        /** Logs the customer in, as the SDK's login would, and tells the app's listeners. */
        fun logIn(id: String, data: String) {
            customer = Customer(id, data)
            post { listeners.forEach { it.onUserLoggedIn() } }
        }

        fun logOut() {
            customer = null
            storage.clear()
            post { listeners.forEach { it.onUserLoggedOut() } }
        }

        /** Back to the start: nobody logged in, nothing stored, nothing counted, nobody listening. */
        fun reset() {
            listeners.clear()
            tickets.clear()
            shownScreens.clear()
            customer = null
            storage.clear()
            issuedTokens = 0
            loginScreenRequests = 0
        }

        /** The SDK answers on the main thread, after the call has returned. */
        private fun post(block: () -> Unit) {
            Handler(Looper.getMainLooper()).post(block)
        }
    }
}
