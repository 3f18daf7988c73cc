package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.Product
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * A train search (`JOURNEY_MATCH`): the train's name or number [input] on [date] from [time] on,
 * calling at [location], of the country [uic] and the [products]; each is left out when null.
 */
data class JourneyMatchRequestParams(
    val input: String?,
    val date: LocalDate? = null,
    val time: LocalTime? = null,
    val location: Location2? = null,
    val uic: String? = null,
    val products: Product? = null,
)
