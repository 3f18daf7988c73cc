/*
 * Reads the map behaviour list from the fragment's arguments, decoding it with the fragment's
 * context and falling back to an empty list.
 */
package talnolor

import androidx.fragment.app.Fragment
import kotlinx.serialization.builtins.ListSerializer

class LoadMapBehavioursJob(private val fragment: Fragment) {
    suspend fun load(): List<MapBehaviour> {
        val arguments = fragment.requireArguments()
        return BundleUtils3.decode(
            arguments,
            "de.talnolor.arguments.MAP_BEHAVIOURS",
            FragmentExtensions.decodingContext(fragment),
            ListSerializer(MapBehaviour.serializer())
        ) ?: listOf()
    }
}
