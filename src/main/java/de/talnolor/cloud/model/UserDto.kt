/*
 * Holds a user record decoded with kotlinx.serialization, with a default for every field so
 * partial JSON still decodes. It exposes the private rights and pushUser objects as org.json
 * JSONObjects by encoding each to a JSON string and parsing it again.
 */
package de.talnolor.cloud.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

@Serializable
data class UserDto(
    val id: Int = -1,
    val userToken: String? = null,
    val validType: ValidType = ValidType.FALSE,
    val organisation: String = "",
    val organisationId: String = "",
    private val rights: JsonObject? = null,
    private val pushUser: JsonObject? = null,
) {
    // Empty object if the stored JSON cannot be converted
    fun getPushUser(): JSONObject? =
        try {
            pushUser?.let{
                // A null pushUser skips this block, so the result is null, not an empty object.
                JSONObject(Json.encodeToString(it))
            }
        } catch (e: java.lang.Exception) {
            JSONObject()
        }

    // Empty object if the stored JSON cannot be converted
    fun getRights(): JSONObject? =
        try {
            rights?.let{
                // Uses the same string round trip as getPushUser, and null rights likewise give
                // null.
                JSONObject(Json.encodeToString(it))
            }
        } catch (e: java.lang.Exception) {
            JSONObject()
        }
}
