package talnolor

/**
 * Lets the [TicketHandler] pass the shop's EOS data requests (ids starting with "eos_shop") to
 * the EOS part of the shop screen.
 */
class EosShopWrapper(private val eosShop: EosShopScreen) {
    fun handles(requestId: String): Boolean = requestId.startsWith(PREFIX)

    suspend fun request(requestId: String, body: String?): Any? = eosShop.processEosRequest(requestId, body)

    private companion object {
        const val PREFIX = "eos_shop"
    }
}
