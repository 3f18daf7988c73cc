package talnolor

import de.talnolor.model.ProductItem
import de.talnolor.model.TariffFare

/**
 * A trip from one stop to another through its sections, with its planned duration and distance.
 */
interface TripInfo {
    val sections: List<ProductItem>
    val durationInSeconds: Int?
    val distance: Int
    val departure: TariffFare
    val arrival: TariffFare
}
