package talnolor

/** Takes the events that are passed to it one at a time. */
fun interface EventSink {
    fun handle(event: PendingEvent)
}

/** An event waiting to be passed to its [EventSink]. */
class PendingEvent
