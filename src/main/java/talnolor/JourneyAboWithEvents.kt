/*
 * Pairs a JourneyPushAbo with its list of PushEvent entries as an AbstractAboEntry.
 */
package talnolor

import de.talnolor.data.JourneyPushAbo
import de.talnolor.data.PushEvent

data class JourneyAboWithEvents(
    override val abo: JourneyPushAbo,
    override val events: List<PushEvent>
) : AbstractAboEntry()
