/*
 * Serializable wrapper for an optional operations list; a null default lets input omit the field.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.OperationsDto")
data class OperationsDto(
    val operations: List<OperationDto>? = null,
)
