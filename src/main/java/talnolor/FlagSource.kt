package talnolor

/** Tells whether a flag is set; see [StateFlagAdapter]. */
interface FlagSource {
    fun isFlagSet(): Boolean
}

/** A state that carries a flag. */
interface FlagState {
    val flag: Boolean
}

/** Owns a [FlagState] and is told when its flag is found set. */
interface StateOwner {
    fun currentState(): FlagState

    fun onFlagSet()
}
