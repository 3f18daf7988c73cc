package talnolor

import android.content.Context
import de.talnolor.model.Location2

/**
 * The base of a list or flyout item that stands for the place [location]; [createLocation] gives
 * the place that choosing the item picks.
 */
abstract class PoiListener(val context: Context, val location: Location2) {
    open fun createLocation(): Location2 = location
}
