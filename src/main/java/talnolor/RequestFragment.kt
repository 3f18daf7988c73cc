package talnolor

/** How many searches of a [RequestFragment] are running. */
class RequestState {
    @JvmField
    var activeRequests: Int = 0
}

/**
 * A screen that searches locations with a [RequestExecutor]: [startRequest] runs the search for a request
 * (or the screen's [currentRequest]) and hands the answer to [onRequestResult] / [onRequestError].
 */
abstract class RequestFragment : BaseFragment(), RequestExecutor.Listener {
    @JvmField
    var requestExecutor: RequestExecutor? = null

    @JvmField
    val requestState = RequestState()

    /** The request this screen searches for when no other one is given. */
    open val currentRequest: RequestWrapper? = null

    /**
     * Starts a search for [request] (the [currentRequest] when null); unless [force], not while a search runs.
     */
    fun startRequest(request: RequestWrapper?, force: Boolean) {
        if (!force && requestState.activeRequests > 0) return
        val executor = RequestExecutor(RequestFactory.create(requireContext()), null, request ?: currentRequest)
        requestExecutor?.let {
            it.removeListener(this)
            requestState.activeRequests = (requestState.activeRequests - 1).coerceAtLeast(0)
        }
        requestExecutor = executor
        executor.addListener(this)
        requestState.activeRequests++
        executor.start()
    }

    override fun onResult(locations: List<de.talnolor.model.Location2>) {
        requestState.activeRequests = (requestState.activeRequests - 1).coerceAtLeast(0)
        onRequestResult(locations)
    }

    override fun onError(error: Throwable) {
        requestState.activeRequests = (requestState.activeRequests - 1).coerceAtLeast(0)
        onRequestError(error)
    }

    protected abstract fun onRequestResult(locations: List<de.talnolor.model.Location2>)

    protected abstract fun onRequestError(error: Throwable)
}
