package talnolor

/** Holds an id, read and written through [MutableFieldReference2]. */
class IdHolder {
    var _id: String? = null
}
