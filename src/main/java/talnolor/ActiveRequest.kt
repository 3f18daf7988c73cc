package talnolor

/**
 * The "my train" request that is running, if any; the search screen shows its "use my train as
 * departure" action only while one is set.
 */
object ActiveRequest {
    @JvmField
    var current: Any? = null
}
