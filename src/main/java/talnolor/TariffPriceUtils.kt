package talnolor

import de.talnolor.model.Connection
import de.talnolor.model.TariffFare
import de.talnolor.model.TariffRange
import kotlinx.serialization.Serializable

/** The stretch of a trip a price range covers: its label, first stop and last stop. */
@Serializable
data class TariffPriceRange(val label: String?, val primaryFare: TariffFare?, val secondaryFare: TariffFare?)

object TariffPriceUtils {
    /** The stretch [range] prices on [connection]; null when the range carries no label and no level, or the trip has no sections. */
    @JvmStatic
    fun getPriceInfo(connection: Connection, range: TariffRange): TariffPriceRange? =
        if ((range.label == null && range.level < 0) || connection.sections.isEmpty()) null
        else TariffPriceRange(range.label, connection.departure, connection.arrival)
}
