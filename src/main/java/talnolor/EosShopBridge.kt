package talnolor

/**
 * The ticket web shop's bridge to the EOS ticketing SDK.
 */
interface EosShopBridge : JsBridge {
    /** The page reports the answers to its requests itself; the bridge reports no errors. */
    fun suppressTracking()
}
