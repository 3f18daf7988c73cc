/*
 * Converts a ConnectionGroupEntry tree into ConnectionGroupConfiguration objects by recursing into
 * subGroups, while collecting request configurations into the caller's map. Every level writes
 * into that same map, so afterwards it holds the requests of the whole tree.
 */
package talnolor

import de.talnolor.model.ConnectionGroupConfiguration
import de.talnolor.model.ConnectionSortMode
import de.talnolor.model.RequestConfiguration

object ConnectionGroupMapper {
    fun toConfiguration(configuration: ConnectionGroupEntry, stations: List<*>?, requestConfigurationList: LinkedHashMap<String, RequestConfiguration>, commonData: CommonData?): ConnectionGroupConfiguration {
        val name = configuration.name.orEmpty()
        // An index past the end of stations gives null and so no station name, for example
        // titleIndex 2 with two stations; an element that is not an HciStopName fails the cast.
        val serverTitleId = configuration.titleIndex?.let { stations?.getOrNull(it) } as HciStopName?
        val stationName = serverTitleId?.name
        // registers every request configuration that is not known yet
        val requestConfigurationKeys = configuration.requests.map { request ->
            if (!requestConfigurationList.containsKey(request.id)) {
                // An id already present keeps its first RequestConfiguration and active flag, but
                // the id is still listed again in the keys.
                requestConfigurationList[request.id] = RequestConfiguration(request.id, request.active)
            }
            request.id
        }
        val type = SortModeMapper.toSortType(configuration.sortType)
        val sortMode = ConnectionSortMode(type)
        // Sort-mode titles are looked up in commonData.stopNames, not in stations, and are null
        // when either list is missing or the index is out of range.
        val subSortModes = configuration.sortModes
            .map { mode ->
                ConnectionSortMode(
                    SortModeMapper.toSortType(mode.type),
                    mode.key,
                    mode.titleIndex?.let { commonData?.stopNames?.getOrNull(it) }?.name
                )
            }
        // A missing count becomes 0.
        val subGroupCount = configuration.subGroupCount?.toInt() ?: 0
        val elementGroups = configuration.subGroups.map(
            fun(configuration: ConnectionGroupEntry): ConnectionGroupConfiguration {
        return toConfiguration(configuration, stations, requestConfigurationList, commonData)
        })

        return ConnectionGroupConfiguration(
            name, configuration.icon, stationName, false, configuration.expandable, requestConfigurationKeys, sortMode, subSortModes, subGroupCount, elementGroups, configuration.description
        )
    }
}
