package talnolor

/** Holds the bfAndroidEnd setting, read and written through [BfAndroidEndProperty]. */
class BfAndroidEndOwner {
    var _bfAndroidEnd: String? = null
}
