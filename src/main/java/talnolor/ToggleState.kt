package talnolor

/**
 * A toggle's current checked flag and the function called with the flag it should switch to.
 */
class ToggleState(
    @JvmField val checked: Boolean,
    @JvmField val onToggle: (Boolean) -> Unit
)
