/*
 * Copies status, channel ids and pause limit from each server abo onto the local abo with the same
 * id and persists it. Matched entries are removed from the list, so only unmatched server abos
 * remain.
 */
package talnolor

import de.talnolor.data.Abo
import de.talnolor.data.IntervalPushAbo
import de.talnolor.data.push.PushData

/**
 * Merge the server abos into the matching local abos. Merged abos are removed from [pushServerAbos].
 */
suspend fun PushData.mergeIntoLocalAbos(pushServerAbos: MutableList<Abo>, syncer: PushSync) {
    val iterator: MutableIterator<Abo> = pushServerAbos.iterator()
    while (iterator.hasNext()) {
        val pushServerAbo = iterator.next()
        val localAbo = findAbo(pushServerAbo.id)
        if (localAbo != null) {
            localAbo.status = pushServerAbo.status
            localAbo.subscribedChannelIds = pushServerAbo.subscribedChannelIds
            localAbo.pauseLimit = pushServerAbo.pauseLimit
            repository.updateAbo(localAbo)
            if (pushServerAbo is IntervalPushAbo) {
                syncer.intervalAbos.add(pushServerAbo)
            }
            // Removing through the iterator lets the list shrink mid-loop without a concurrent
            // modification error.
            iterator.remove()
        }
    }
}
