/*
 * Requests the details of one line with a single LINE_DETAILS call and maps the response into a
 * LineDetails.
 */
package talnolor

class LineDetailsLoader(config: ApiConfiguration) : HciClient(config) {

    /**
     * Loads the stops of the given line. Returns null if the response holds no line details.
     */
    suspend fun loadLineDetails(
        lineId: String,
        destinationId: String,
        extended: Boolean
    ): LineDetails? {
        // Both ids must be non-empty, so an empty one fails before any request is made.
        if (lineId.isEmpty() || destinationId.isEmpty()) {
            throw IllegalArgumentException("Either lineId or pid must be set")
        }

        val request = LineDetailsRequest(
            7,
            lineId,
            destinationId,
            extended
        )
        val type = RequestType.LINE_DETAILS
        val responseBody = executeSingle(request, type) as ResponseWrapper
        // A result of any other type is treated like an absent one, and the method then returns
        // null.
        val response = responseBody.result as? LineDetailsResult
        val lineInfo = response?.lineInfo
        val common = response?.common
        return if (lineInfo != null && common != null) {
            // The product is looked up by productIndex and stays null when safeGet gives no entry.
            // Each stop is converted with the same common data.
            LineDetails(
                direction = lineInfo.direction,
                product = common.productList.safeGet(lineInfo.productIndex)
                    ?.let { toProduct(it, common) },
                stops = lineInfo.stops.map { JourneyRepository.toStop(it, common) }
            )
        } else {
            null
        }
    }
}
