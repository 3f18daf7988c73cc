/*
 * A serializable record of an operation name and an optional map of JSON parameters, which is null
 * when absent.
 */
package talnolor

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
@SerialName("de.talnolor.spf.service.OperationDto")
data class OperationDto(@SerialName("operation")
val operation: String, @SerialName("parameters")
val parameters: Map<String, JsonElement>? = null)
