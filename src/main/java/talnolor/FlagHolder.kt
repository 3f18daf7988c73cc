package talnolor

/** Holds a flag that may be unset (null). */
class FlagHolder {
    var flag: Boolean? = null
}
