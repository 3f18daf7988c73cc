package talnolor

/** Something that can be switched on and off through its [enabled] flag. */
class ToggleTarget {
    @JvmField
    var enabled = false
}
