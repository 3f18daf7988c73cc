package talnolor

/** A category of events, named by its [id]. */
class EventCategory(@JvmField val id: String)
