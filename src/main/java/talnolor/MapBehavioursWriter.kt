/*
 * Given the map screen fragment, writes a single show-connection-details behaviour for the
 * connection into its arguments bundle under the map behaviours key, serialized as a list.
 */
package talnolor

import de.talnolor.model.Connection
import kotlinx.serialization.builtins.ListSerializer

class MapBehavioursWriter(
    private val repository: ConnectionDetailsScreen,
    private val connection: Connection
) : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        // Any other argument type throws ClassCastException.
        val mapScreen = o as MapScreenFragment
        storeInBundle(
            mapScreen.requireArguments(),
            "de.talnolor.arguments.MAP_BEHAVIOURS",
            mapRepositoryOf(repository),
            listOf(MapBehaviour.ShowConnectionDetails(connection)),
            ListSerializer(MapBehaviour.Companion.serializer())
        )
    }
}
