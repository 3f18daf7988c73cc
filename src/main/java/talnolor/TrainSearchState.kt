package talnolor

import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.utils.DateTimeUtils
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

/**
 * The input of the train search: the train's [name] or number, the day and time of its run, the
 * stop it calls at, the country ([uicCode]) and the products to search in. A null [date] or
 * [time] means the current one.
 */
data class TrainSearchState(
    val name: String,
    val date: LocalDate?,
    val time: LocalTime?,
    val stop: Location2? = null,
    val uicCode: String = "",
    val product: Product? = null,
) {
    /** The search's date and time; what the state leaves open is taken from the current moment. */
    fun getOrNow(): LocalDateTime {
        val now = DateTimeUtils.nowAsSystemDateTime()
        return LocalDateTime(date ?: now.date, time ?: now.time)
    }
}
