package talnolor

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.Connection
import de.talnolor.utils.BarGraphUtils
import de.talnolor.utils.StringUtils
import talnolor.LoadState.Status as ConnectionGroupState

/**
 * Summary values for a group of connections; each is null when no connection supplies a value.
 */
data class GroupMetrics(
    val minDurationInMinutes: Int?,
    val maxRealDurationInMinutes: Int?,
    val minTransfers: Int?,
    val state: ConnectionGroupState,
) {

    /**
     * Instantiates all fields based on the given [connections].
     */
    constructor(connections: Collection<Connection>, state: ConnectionGroupState) : this(
        minDurationInMinutes = minDurationOf(connections),
        maxRealDurationInMinutes = maxRealDurationOf(connections),
        minTransfers = minTransfersOf(connections),
        state = state
    )

    /**
     * Returns the formatted minimum duration of this group's connections.
     * If there is no valid value and the state is [ConnectionGroupState.COMPLETE],
     * we return the placeholder "-:-".
     */
    fun formatMinDuration(context: Context): String {
        // Local copy so the nullable property can be smart-cast.
        val minDurationInMinutes = minDurationInMinutes

        // A formatter returning null falls through to the placeholder logic.
        minDurationInMinutes?.let { minutes ->
            StringUtils.formatDurationMinutes(context, minutes)?.let {
                return it
            }
        }

        // Groups that are not complete show an empty string, not a placeholder.
        return if (state == ConnectionGroupState.COMPLETE) {
            "-:-"
        } else ""
    }

    /**
     * Returns the formatted minimum amount of transfers of this group's connections.
     * If there is no valid value and the state is [ConnectionGroupState.COMPLETE],
     * we return the placeholder "- -".
     */
    fun formatTransfers(context: Context): String {
        // An empty string is returned for incomplete groups without a transfer count.
        return minTransfers?.let { minTransfers ->
            context.resources.getString(R.string.haf_changes_short, minTransfers.toString())
        } ?: if (state == ConnectionGroupState.COMPLETE) {
            "- -"
        } else ""
    }

    companion object {

        /**
         * Searches for the minimum duration in [Connection.durationInSeconds]
         * in the given [group]. Returns null, if no valid connection is in the [group].
         */
        infix fun minDurationOf(group: Collection<Connection>): Int? {
            // Integer division truncates, so 119 seconds becomes 1 minute; connections without a
            // duration are ignored.
            val duration = group
                .mapNotNull { it.durationInSeconds }
                .map { seconds -> seconds / 60 }
            // Null when the group is empty or no connection has a duration.
            return duration.minOrNull()
        }

        /**
         * Searches for the maximum real connection duration in the given [group].
         * Returns null, if no connection is in the [group].
         */
        infix fun maxRealDurationOf(group: Collection<Connection>) =
            group.fold(null as Int?) { currentMax, next ->
                val realDurationInMinutes =
                    BarGraphUtils.getRealConnectionDurationInMinutes(next)
                // The first connection seeds the maximum, so an empty group yields null.
                currentMax?.let {
                    maxOf(
                        it,
                        realDurationInMinutes
                    )
                } ?: realDurationInMinutes
            }

        /**
         * Searches for minimum transfer count in the given [group].
         * Returns null, if no connection is in the [group].
         */
        infix fun minTransfersOf(group: Collection<Connection>) =
            group.minOfOrNull { it.transferCount }
    }
}
