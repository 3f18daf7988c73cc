/*
 * Builds a ConnectionGroup for the first group id, using that tab's connections and messages and
 * flagging whether earlier or later context exists.
 */
package talnolor

import de.talnolor.model.ConnectionGroup
import de.talnolor.model.ConnectionGroupData

fun ConnectionGroupData.buildModel(
    so: ConnectionRequestParams,
    fullRefreshAtEnd: Boolean,
    connectionRequestParams: ConnectionRef?
): ConnectionGroup {
    val currentTab = groupIds.value.firstOrNull() ?: "_"
    // A passed-in connection ref wins over the tab's remembered selection. With no group ids the
    // tab key is "_".
    val connectionId = connectionRequestParams ?: selectedConnections[currentTab]
    return ConnectionGroup(
        connections(connectionId, currentTab).toMutableList(),
        // Shared messages followed by the messages of the current tab
        commonMessages + (messagesByGroup[currentTab] ?: emptyList()),
        connectionId,
        so,
        earlierContext != null,
        laterContext != null,
        supportStatus,
        fullRefreshAtEnd,
        null
    )
}
