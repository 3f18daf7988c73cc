package talnolor

import android.os.Bundle
import de.talnolor.model.Location2
import de.talnolor.utils.getLocation

/**
 * Opens the location search for a screen that asks for a place, and reads its answer: the picked
 * place comes back as a fragment result under the asker's request key.
 */
object LocationSearchScreen {
    const val ARG_CONFIGURATION = "LocationSearchScreen.LocationSearchConfiguration"
    const val ARG_CALLBACK = "LocationSearch.LocationResult"
    const val RESULT_ID = "LocationSearch.ResultId"
    const val RESULT_CANCELED = "LocationSearch.Canceled"
    const val RESULT_LOCATION = "LocationSearch.ResultLocation"

    /** A search screen set up with [configuration] that answers [requestKey] with [resultId]. */
    @JvmStatic
    @JvmOverloads
    fun create(configuration: LocationSearchConfiguration, requestKey: String, resultId: Int = 0, stackDepth: Int = 0): LocationSearchFragment =
        LocationSearchFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_CONFIGURATION, configuration)
                putSerializable(ARG_CALLBACK, LocationResultCallback(stackDepth, resultId, requestKey))
            }
            configuration.hint?.let { title = it }
        }

    /** Shows the search in [navigation], on top of the asking screen. */
    @JvmStatic
    @JvmOverloads
    fun show(navigation: MapContextHolder, configuration: LocationSearchConfiguration, requestKey: String, resultId: Int = 0) {
        navigation.showViewTransition(create(configuration, requestKey, resultId), 7)
    }

    /** The place in a result of the search, or null when it was cancelled or gave none. */
    @JvmStatic
    fun resultLocation(result: Bundle): Location2? =
        if (result.getBoolean(RESULT_CANCELED)) null else result.getLocation(RESULT_LOCATION)
}

/**
 * Refines a place that the search found only roughly (such as a typed name): a further search
 * that starts with its name, one level deeper on the stack, answering the same caller.
 */
object LocationResolveScreen {
    @JvmStatic
    fun show(navigation: MapContextHolder, location: Location2, callback: LocationResultCallback, resultId: Int, resolveOptions: Int) {
        val configuration = LocationSearchConfiguration().apply {
            initialText = location.name
            this.resolveOptions = resolveOptions
        }
        navigation.showViewTransition(
            LocationSearchScreen.create(configuration, callback.requestKey, callback.resultId, callback.stackDepth),
            7
        )
    }
}
