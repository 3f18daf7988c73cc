package talnolor

/**
 * Holds the screen that answers a picked item; the adapter calls through it to deliver the result.
 */
class ResultHandler(@JvmField val screen: Any)
