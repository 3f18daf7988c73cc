package talnolor

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

/** A push subscription of type [T] with the push events selected for it. */
data class PushAboWithSelections<T : PushAbo>(
    override val abo: T,
    override val events: List<PushEvent>
) : AbstractAboEntry()

typealias ConnectionAboWithEvents = PushAboWithSelections<ConnectionPushAbo>

/** An interval push subscription with its push events ([AboLoaderFunction] kind 1). */
typealias AboWithEvents = PushAboWithSelections<de.talnolor.data.IntervalPushAbo>
