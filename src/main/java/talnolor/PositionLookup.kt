package talnolor

/** Looks up what stands at a position. */
interface PositionLookup {
    fun lookup(position: Int): Any?
}
