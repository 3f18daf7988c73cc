/*
 * Looks up a push subscription by id, trying the connection loader, then interval, then journey;
 * each later lookup runs only when the earlier result is null, and null is returned when all three
 * miss.
 */
package talnolor

import de.talnolor.data.ConnectionPushAbo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.JourneyPushAbo

class PushAboLookup(private val repository: PushAboDao, private val id: String) :
    Function1<wxa, Any?> {
    override fun invoke(p1: wxa): Any? {
        val database = repository.database
        return sa9.e(
            database, true, false,
            ConnectionAboLoader3(repository, id)
        ) as ConnectionPushAbo? ?: sa9.e(
            database, true, false,
            IntervalAboLoader(repository, id)
        ) as IntervalPushAbo? ?: sa9.e(
            database, true, false,
            JourneyAboLoader4(repository, id)
        ) as JourneyPushAbo?
    }
}
