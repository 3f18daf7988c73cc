package talnolor

import de.talnolor.data.PushAbo
import de.talnolor.data.PushEvent

/** A push subscription with the push events received for it. */
abstract class AbstractAboEntry {
    abstract val abo: PushAbo
    abstract val events: List<PushEvent>
}
