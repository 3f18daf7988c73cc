package talnolor

/**
 * The search settings of a connection request that request options change (see
 * [FilterCallbacks.applyOptions]).
 */
interface JourneyOptions {
    fun setLowCost(lowCost: Boolean)

    fun setMinChangeTime(minutes: Int)

    fun setChangeSpeed(percent: Int)

    fun setAdditionalChangeTime(minutes: Int)

    fun setMaxChangeCount(count: Int)

    fun enableUnsharpSearch()

    fun setTransferSpeed(speed: TransferSpeed)
}

/** How much time changes between trains are given: the standard or more. */
enum class TransferSpeed {
    STD,
    SLOW,
}
