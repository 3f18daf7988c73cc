package talnolor

/**
 * Asks the server about barrier-free (BAIM) travel for a trip: [isEnabled] rebuilds the trip from
 * its reconstruction context (`RECONSTRUCTION`) and answers whether the server returns it.
 */
class BaimService(configuration: ApiConfiguration) : HciClient(configuration) {
    suspend fun isEnabled(ctxRecon: String): Boolean {
        val request = ReconstructionParams().apply {
            outReconList = ConnectionRequestParams(reconstructionContext = ctxRecon).toDayEntries(false)
        }
        val response = executeAll(SubscriptionRequest(request, RequestType.RECONSTRUCTION))
        checkResult(response)
        val result = response.elements.firstOrNull()?.result as? ReconstructionResult
        return !result?.connections.isNullOrEmpty()
    }
}
