package talnolor

import de.talnolor.utils.livedata.Event

/**
 * True only when cond is exactly false and the event's peeked content is a non-null String.
 */
class EventPendingCheck : (Any?, Any?) -> Any? {
    override fun invoke(cond: Any?, pending: Any?): Any? =
        cond as Boolean? == false && (pending as Event<*>?)?.peek() as String? != null
}
