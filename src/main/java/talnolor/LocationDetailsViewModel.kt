package talnolor

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import de.talnolor.model.Location2
import kotlin.coroutines.cancellation.CancellationException

/**
 * The state of a location's details: the shown [location], whether it is being loaded again
 * ([isLoading]) and the location selected on it ([poiListener]). [refresh] loads the location's
 * details again ([handleLocationRefresh]).
 */
class LocationDetailsViewModel(application: Application, var location: Location2) : AndroidViewModel(application) {

    val isLoading = MutableLiveData(false)

    val poiListener = LocationSelection()

    /** Loads the details of [location] again; must be called on the main thread. */
    suspend fun refresh() = handleLocationRefresh(this)
}

/** The location selected on a details screen, [selectedLocation]; the refreshed location is selected. */
class LocationSelection {
    val selectedLocation = MutableLiveData<Location2>()
}

/**
 * Asks the server for the details of [location] (without extra details; the name is taken from
 * the answer) and gives the location filled with them, null if the server has none. A failure of the
 * request gives a failed result; cancellation is passed on.
 */
suspend fun fetchLocationSimple(location: Location2, context: Context): kotlin.Result<Location2?> =
    try {
        kotlin.Result.success(
            HciServiceFactory.createRequestService(context).queryLocationDetails(location, null, false, false)
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        kotlin.Result.failure(e)
    }
