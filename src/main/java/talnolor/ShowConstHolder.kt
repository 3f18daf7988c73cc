package talnolor

/** Holds the show-const flag that [showConstReference] binds. */
class ShowConstHolder {
    var _showConst: Boolean = false
}
