package talnolor

import de.talnolor.model.Product
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block that loads the location details for the non-suspending update.
 */
fun deprecatedUpdateInKotlin(product: Product, tripId: TripReference): suspend CoroutineScope.() -> Result<Any?> =
    {
        fetchLocationDetails(product, tripId)
    }
