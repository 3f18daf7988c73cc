package talnolor

/** Answers a data request of the ticket web shop; [EosShopScreen.processEosRequest] does the work. */
class EosDataRequestHelper(private val screen: EosShopScreen) {
    suspend fun requestData(requestId: String?, body: String?): Any? = screen.processEosRequest(requestId, body)
}
