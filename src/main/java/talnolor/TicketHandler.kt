package talnolor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the data requests of the ticket web shop (customer data and storage) in [coroutineScope]
 * through the wrapper that handles each. A request no wrapper handles gets the error
 * "no_provider"; a failing request goes to [errorCallback] and gets the error "error".
 */
class TicketHandler(
    private val coroutineScope: CoroutineScope,
    private val eosShopWrappers: List<EosShopWrapper>,
    private val errorCallback: ErrorCallback,
) {
    /**
     * Runs the request; [onResult] gets "ok" and the data, or an error code and the error's data.
     */
    fun handle(requestId: String, body: String?, onResult: (status: String, data: String?) -> Unit) {
        coroutineScope.launch {
            val wrapper = eosShopWrappers.firstOrNull { it.handles(requestId) }
            if (wrapper == null) {
                onResult("no_provider", null)
                return@launch
            }
            val result = try {
                wrapper.request(requestId, body)
            } catch (e: Exception) {
                errorCallback.invoke(e)
                onResult("error", null)
                return@launch
            }
            when (result) {
                is EosResponse.Error -> onResult(result.code, result.data)
                else -> onResult("ok", result?.toString())
            }
        }
    }
}
