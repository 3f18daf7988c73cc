/*
 * Answers web requests for shop customer data and customer storage through TicketEosConnector, and
 * turns each connector callback into a suspending result. processEosRequest decodes the JSON body
 * and checks its fields. It may then show the login screen and wait until login or the next
 * resume, after which it dispatches on requestId and the request kind. The login listener is
 * registered between onStart and onStop. onUserLoggedIn and ON_RESUME release loginSemaphore to
 * wake a waiting request. Errors come back as EosResponse.Error with codes such as error_query,
 * no_user and no_provider.
 */
package talnolor

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import de.talnolor.ticketing.EosLoginEventListener
import de.talnolor.ticketing.TicketEosConnector
import de.talnolor.ticketing.web.ProviderJsonData
import de.talnolor.ticketing.web.TicketWebFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.serialization.json.Json
import kotlin.coroutines.resume

class EosShopScreen(context: FragmentActivity, screen: TicketWebFactory) :
    WebScreenController(context, screen),
    EosLoginEventListener {
    // Starts without free permits, released on login or resume
    private val loginSemaphore = Semaphore(1, 1)
    /**
     * Looked up on first use and shared by the lifecycle hooks and the request path.
     */
    private val connectorLazy = lazy { ServiceRegistry.get(TicketEosConnector::class.java) }
    override fun onStart() {
        super.onStart()
        val eosConnector = connectorLazy.value as TicketEosConnector?
        eosConnector?.addLoginEventListener(this)
    }

    override fun onStop() {
        super.onStop()
        val eosConnector = connectorLazy.value as TicketEosConnector?
        eosConnector?.removeLoginEventListener(this)
    }

    suspend fun processEosRequest(requestId: String?, body: String?): Any? {
        val activity = this.activity
        // A missing body gives null rather than an error response.
        val jsonBody = body ?: return null
        val data = Json.decodeFromString(ProviderJsonData.serializer(), jsonBody) ?: return null

        val connector = ServiceRegistry.get(TicketEosConnector::class.java)!!
        // A storage request needs a key and a name, and a set request also needs a value. If any
        // is missing, error_query is returned before any login is tried.
        if (requestId == "eos_shop_customer_storage" &&
            (data.key == null ||
                    "set" == data.request && data.value == null ||
                    data.name == null)
        ) {
            return EosResponse.Error("error_query", null)
        }

        if (data.showLoginScreen && !connector.isUserLoggedIn(activity)) {
            val eosConnector = connectorLazy.value as TicketEosConnector?
            loginSemaphore.tryAcquire()
            eosConnector?.showLoginScreen(activity, true)
            loginSemaphore.acquire()
        }

        val eosConnector = connectorLazy.value as TicketEosConnector?
        if (eosConnector?.isUserLoggedIn(activity) != true) {
            return EosResponse.Error("no_user", null)
        }

        // Suspends until a CustomerDataCallback or a direct resume below completes the
        // continuation.
        return suspendCancellableCoroutine<Any?> { cont ->
            when (requestId) {
                "eos_shop_customer_data" -> {
                    if ("get" == data.request) {
                        connector.getCustomerData(activity, CustomerDataCallback(cont))
                    } else {
                        cont.resume(EosResponse.Error("error_query", null))
                    }
                }

                "eos_shop_customer_storage" -> {
                    when (data.request) {
                        "get" -> {
                            // The non-null assertions here rely on the field check made earlier
                            // for this requestId.
                            connector.getFromCustomerStorage(
                                activity,
                                data.name!!,
                                data.key!!,
                                CustomerDataCallback(cont)
                            )
                        }

                        "set" -> {
                            val name = data.name
                            val key = data.key
                            val value = data.value
                            connector.saveIntoCustomerStorage(activity, name!!, key!!, value!!, CustomerDataCallback(cont))
                        }

                        "delete" -> {
                            connector.deleteFromCustomerStorage(
                                activity,
                                data.name!!,
                                data.key!!,
                                CustomerDataCallback(cont)
                            )
                        }

                        else -> {
                            cont.resume(EosResponse.Error("error_query", null))
                        }
                    }
                }

                else -> {
                    cont.resume(EosResponse.Error("no_provider", null))
                }
            }
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // release throws when no permit is held, so surplus releases are ignored.
            try {
                loginSemaphore.release()
            } catch (e: Throwable) {
                return
            }
        }
    }

    override fun onUserLoggedIn() {
        try {
            loginSemaphore.release()
        } catch (e: Throwable) {
            return
        }
    }

    override fun onUserLoggedOut() {
        // Not interested in
    }
}
