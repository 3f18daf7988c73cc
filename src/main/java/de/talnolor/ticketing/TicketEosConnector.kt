package de.talnolor.ticketing

import android.content.Context
import androidx.fragment.app.FragmentActivity
import talnolor.TicketAvailabilityRequest

/**
 * The app's connection to the EOS mobile-ticketing SDK: the customer's login, customer data and
 * storage, access tokens for the web shop, and the customer's tickets. [ServiceRegistry] hands out
 * the SDK's implementation, if the build has one.
 */
interface TicketEosConnector {
    fun addLoginEventListener(listener: EosLoginEventListener)

    fun removeLoginEventListener(listener: EosLoginEventListener)

    fun isUserLoggedIn(context: Context): Boolean

    /**
     * Opens the SDK's login; the listeners hear of a login. With [returnToCaller] the SDK goes back
     * to the caller's screen afterwards.
     */
    fun showLoginScreen(activity: FragmentActivity, returnToCaller: Boolean)

    /**
     * Asks for an access token of the logged-in customer for the web shop's request [requestToken];
     * the answer goes to [callback].
     */
    fun requestAccessToken(activity: FragmentActivity, requestToken: String, callback: EosAccessTokenCallback)

    fun getCustomerData(context: Context, callback: ResultCallback)

    fun getFromCustomerStorage(context: Context, name: String, key: String, callback: ResultCallback)

    fun saveIntoCustomerStorage(context: Context, name: String, key: String, value: String, callback: ResultCallback)

    fun deleteFromCustomerStorage(context: Context, name: String, key: String, callback: ResultCallback)

    /**
     * The ids of the customer's tickets that are valid now.
     */
    suspend fun getValidTicketsList(context: Context): List<String>

    /** Whether the ticket of [request] is on sale now. */
    suspend fun isTicketAvailable(context: Context, request: TicketAvailabilityRequest): Boolean

    /** Shows the SDK's screen of the purchased ticket. */
    fun showPurchasedTicket(activity: FragmentActivity, ticketId: String)

    /** Shows the SDK's tickets screen of the type (as TICKETS_SHOW_SCREEN names it). */
    fun showTicketsScreen(activity: FragmentActivity, screenType: Int)

    /** Shows the SDK's plain list of the customer's tickets, with the expired ones or without. */
    fun showTicketListScreen(activity: FragmentActivity, showExpired: Boolean)

    /**
     * The answer to a customer data or storage request: the data (JSON, or null where there is
     * none), or an error code.
     */
    interface ResultCallback {
        fun onResult(data: String?)

        fun onError(errorCode: String)
    }
}
