/*
 * Builds a ConnectionSet from the first result of a service response. It wraps that result's
 * content in a source matching its content type and builds every connection once by index. It then
 * walks each group and sub-group to fill the builder's maps of rankings, sort types, connections
 * and group messages. If that grouping yields no connections while the source had some, the set is
 * rebuilt as a single group "_". That group ranks every connection under four standard sort types.
 */
package talnolor

import de.talnolor.model.ConnectionSet
import de.talnolor.utils.defaultClock
import de.talnolor.utils.defaultTimeZone

fun ServiceResponse.buildConnectionSet(): ConnectionSet {
    val responseContent = results.firstOrNull()?.content
    val source = when (responseContent) {
        is TripSearchContent -> TripSearchSource(responseContent)
        is JourneyDetailsContent -> JourneyDetailsSource(responseContent)
        is ReconstructionContent -> ReconstructionSource(responseContent)
        else -> null
    }
    // Only the three listed content types yield a source; any other content, or an empty result
    // list, reaches here with null.
    assertNotNull(source)

    val builder = ConnectionSet.Builder()
    builder.journeyStart = source.buildJourneyStart()

    // Connections keep their source positions, because group entries refer to them by index.
    val cons = source.connections.indices.map {
        buildConnection(source, it)
    }

    // Top-level groups followed by all of their sub-groups
    val allGroups = source.groupData?.groups?.let { groups ->
        groups + groups.flatMap { it.subGroups }
    }

    val groupMessagesMap = builder.groupMessages
    val rankingsMap = builder.rankings
    val connectionsMap = builder.connections
    val sortTypesMap = builder.sortTypes
    allGroups?.forEach { group ->
        val groupId = group.id
        sortTypesMap[groupId] = toSortType(group.sortType)

        for (sortOrder in group.sortOrders) {
            val sortType = toSortType(sortOrder.sortType)
            for (entry in sortOrder.entries) {
                for (index in entry.connectionIndices) {
                    // Indices outside the built list are skipped silently, so a group entry can
                    // add no connection at all.
                    val connection = cons.getOrNull(index.toInt()) ?: continue
                    connectionsMap[connection.id] = connection
                    // Nesting is group id → sort type → connection id → rank, in insertion order.
                    // A repeated connection id within one sort type keeps the last rank.
                    rankingsMap.getOrPut(groupId) { LinkedHashMap() }
                        .getOrPut(sortType) { LinkedHashMap() }[connection.id] = entry.rank
                }
            }
        }

        // A group's messages include its sub-groups' messages. Sub-groups also appear in
        // allGroups, so each of them gets its own entry as well.
        val groupMessageSources = group.messages + group.subGroups.flatMap { it.messages }
        groupMessagesMap[groupId] = toMessages(groupMessageSources, source.commonData)
    }

    // Set remaining fields
    builder.messages = toMessages(source.rawMessages, source.commonData)
    builder.laterContext = source.laterContext
    builder.earlierContext = source.earlierContext
    // Without common data, the warnings are an empty list.
    builder.warnings = source.commonData?.let { collectWarnings(it) } ?: emptyList()

    // Create the set
    val result = ConnectionSet(
        builder.connections,
        builder.rankings,
        builder.sortTypes,
        builder.groupMessages,
        builder.messages,
        builder.journeyStart,
        builder.earlierContext,
        builder.laterContext,
        false,
        builder.warnings
    )

    // The fallback runs when, for example, groupData is null or no entry holds a valid index. A
    // source with no connections keeps the empty result.
    return result.takeUnless { it.connectionList.isEmpty() && source.connections.isNotEmpty() }
        ?: run {
            // No usable grouping: one group "_" ranking all connections by the standard sort types
            val connections = source.connections.indices.map {
                buildConnection(source, it)
            }
            val messages = toMessages(source.rawMessages, source.commonData)
            val journeyStart = source.buildJourneyStart()
            val earlierContext = source.earlierContext
            val laterContext = source.laterContext
            val initialSortType = ConnectionSortType.TIME_DEPARTURE

            val connectionsById = connections.associateBy { it.id }
            val rankings = listOf(
                ConnectionSortType.TIME_DEPARTURE,
                ConnectionSortType.TIME_ARRIVAL,
                ConnectionSortType.DURATION,
                ConnectionSortType.COMFORT
            ).associateWith { sortType ->
                connections.associateBy({ it.id }) { connection ->
                    if (connection.sourceId == "MASTERCON-0") {
                        0L
                    } else {
                        // Primary key by sort type ordinal, secondary key the departure or arrival time
                        val primary = when (sortType.ordinal) {
                            0 -> ConnectionSet.timeOf(connection, false)
                            1 -> ConnectionSet.timeOf(connection, true)
                            3 -> connection.duration ?: 0
                            5 -> connection.changes
                            else -> 0
                        }
                        -((primary.toLong() shl 32) +
                            ConnectionSet.timeOf(connection, sortType != ConnectionSortType.TIME_DEPARTURE))
                    }
                }
            }

            ConnectionSet(
                connectionsById,
                mapOf("_" to rankings),
                mapOf("_" to initialSortType),
                emptyMap(),
                messages,
                journeyStart,
                earlierContext,
                laterContext,
                false
            )
        }
}

/**
 * Start time from the request's date and time, or the current time if either is missing.
 */
fun ResultSource.buildJourneyStart(): Timestamp {
    // Date and time are both required; they are parsed together and read in defaultTimeZone.
    return request?.date?.let { date ->
        request?.time?.let { time ->
            toTimestamp(parseDateTime(date, time), defaultTimeZone)
        }
    }
        ?: defaultClock.now()
}
