package talnolor

/** Holds the bfAndroidStart setting, read and written through [BfAndroidStartReference]. */
class BfSettings {
    var _bfAndroidStart: String? = null
}
