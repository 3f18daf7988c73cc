package talnolor

/** The request switches between a departure ([isDeparture]) and an arrival time. */
data class DepartureModeEvent(val isDeparture: Boolean)
