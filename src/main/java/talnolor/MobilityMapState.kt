package talnolor

/** The state of the mobility map. */
class MobilityMapState
