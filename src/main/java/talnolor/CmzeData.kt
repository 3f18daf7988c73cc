package talnolor

/** Holds a cMZE value, read and written through [ToDateProperty]. */
class CmzeData {
    var _cMZE: Int = 0
}
