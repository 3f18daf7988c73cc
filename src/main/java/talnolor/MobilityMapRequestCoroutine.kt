/*
 * Collects journey parts from groups that are selected or expanded, keeping only the parts each
 * group accepts, in group order. Parts with no common position are dropped. Parts whose position
 * falls outside the density bounds are also dropped. For each remaining part, the position and its
 * looked-up station are applied on the main dispatcher. This happens one part at a time, because
 * each withContext call suspends until it completes.
 */
package talnolor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MobilityMapRequestCoroutine(job: MobilityMapProvider) {
        val groups = job.mobilityMapState.groups
        val list = ArrayList<MobilityMapGroup>()
        for (group in groups) {
            if (group.isSelected || group.isExpanded) list.add(group) else continue
        }
        val parts = ArrayList<MobilityJourneyPart>()
        val size = list.size
        var i = 0
        while (i < size) {
            val group = list[i]
            i++
            val allParts = group.allParts
            val list2 = ArrayList<MobilityJourneyPart>()
            val iterator2 = allParts.iterator()
            while (iterator2.hasNext()) {
                val element2 = iterator2.next()
                if (group.accept(element2)) list2.add(element2) else continue
            }
            parts.addAll(list2)
        }

        for (part in parts) {
            // Parts whose common is null are skipped.
            val position = part.common ?: continue
            val stopPreMin = position.densityFrom
            // For example, with density 10: densityFrom 12 and densityTo null means the part is
            // skipped. densityFrom 12 and densityTo 15 means it is applied, because 15 is not
            // below 10. densityFrom 8 means it is always applied.
            val result1 = stopPreMin != null && stopPreMin.compareTo(job.density) > 0
            val stopPostMin = position.densityTo
            // skipped when the lower limit lies above the density and the upper one is missing or below it
            if (result1 && (stopPostMin == null || stopPostMin.compareTo(job.density) < 0)) {
                continue
            }

            val mobilityJourneyCommon = position.id
            job.findMobilityJourneyPart(mobilityJourneyCommon)
            val station = job.findMobilityJourneyPart(mobilityJourneyCommon)
            // Only applyRequestParameters runs on the main thread. Filtering and lookups stay in
            // the caller's context.
            withContext(Dispatchers.Main) {
                job.applyRequestParameters(position, station)
            }
        }
}
