package talnolor

/** The data sent with an event; null when the event has none. */
class EventData(val data: Any?)
