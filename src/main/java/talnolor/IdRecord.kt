package talnolor

/** Holds an id, read and written through [IdProperty]. */
class IdRecord {
    var _id: Int = 0
}
