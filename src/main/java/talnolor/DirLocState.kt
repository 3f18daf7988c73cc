package talnolor

/** Holds a direction location index (dirLocX), read and written through [DirLocXProperty]. */
class DirLocState {
    var _dirLocX: Int? = null
}
