package talnolor

/** A stream of push data (abos, events, channels) that PushRepository hands out for observing. */
interface DataStream

/** The stream of push event updates. */
interface EventStream

/** One stored push event entry. */
class EventEntry
