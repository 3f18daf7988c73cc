/*
 * Serializable tariff request data: an optional origin, destination and time, plus a mutable
 * tariffContext that stays null until it is set, serialized under a fixed name.
 */
package talnolor

import de.talnolor.model.Location2
import kotlinx.datetime.LocalDateTime as DateTime2
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.data.request.tariff.TalnolorTariffRequestParams")
data class TalnolorTariffRequestParams(
	val origin: Location2?,
	val destination: Location2?,
	val dateTime: DateTime2?,
	var tariffContext: String? = null
)
