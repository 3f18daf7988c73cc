package talnolor

/** Holds a short id, read and written through [ShortIdProperty]. */
class ShortIdOwner {
    var _shortId: String? = null
}
