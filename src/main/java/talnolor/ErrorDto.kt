/*
 * Serializable list of error items under an explicit serial name.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.ErrorDto")
data class ErrorDto(val errors: List<ErrorItem>)
