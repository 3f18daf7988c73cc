/*
 * Serializable response carrying only an operation id string.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("de.talnolor.spf.service.OperationIdResponseDto")
data class OperationIdResponseDto(
    val operationId: String
) {
    companion object
}
