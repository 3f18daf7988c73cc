package de.talnolor.utils

import android.content.Context
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.model.LocationLine
import de.talnolor.model.LocationType
import de.talnolor.model.Product
import de.talnolor.positioning.GeoPositioning
import kotlin.math.roundToInt

/**
 * Helpers for locations and the device's position.
 */
object LocationUtils {

    /** The location "current position", to be replaced by the device's position when used. */
    @JvmStatic
    fun createCurrentPosition(context: Context): Location2 =
        Location2(context.getString(R.string.haf_current_position), LocationType.CURRENT_POS)

    /** The current position at the fix [positioning], with its coordinates and accuracy. */
    @JvmStatic
    fun createCurrentPosition(context: Context, positioning: GeoPositioning): Location2 =
        Location2(
            context.getString(R.string.haf_current_position),
            LocationType.CURRENT_POS,
            geoPoint = positioning.point,
            accuracyInMeters = getAccuracyInMeters(positioning),
        )

    /** The accuracy of the fix in whole metres. */
    @JvmStatic
    fun getAccuracyInMeters(positioning: GeoPositioning): Int = positioning.accuracy.roundToInt()

    /** The lines serving [location] whose product is one of [product]. */
    @JvmStatic
    fun getProductsForClass(location: Location2, product: Product): List<LocationLine> =
        location.products.filter { it.product.intersects(product) }
}
