package talnolor

import androidx.fragment.app.Fragment
import de.talnolor.model.ConnectionGroups

/**
 * An implementation of [Callback] which lazily gets its contents from a specific
 * location.
 * @param [source] is the location which provides the value(s) when invoking this object
 * @param [kind] a simple ordinal for different implementation types of [LazySupplier]
 */
class LazySupplier(
    val kind: Int,
    val source: Any
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            // kind 0 reads the result key of a fragment; a missing argument throws instead of
            // yielding null.
            0 -> (source as Fragment).requireArguments().getString("de.talnolor.arguments.FRAGMENT_RESULT_KEY" ) ?: throw IllegalArgumentException("argument 'de.talnolor.arguments.FRAGMENT_RESULT_KEY' is required, but was not passed" )
            else -> {
                val groups = source as ConnectionGroups
                // Ungrouped connections come first, then one entry per group id, in the iteration
                // order of the two maps.
                groups.connections.values + groups.groupsById.keys.map { GroupConnectionsEntry(groups, it) }
            }
        }
    }

}
