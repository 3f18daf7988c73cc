/*
 * Serializer for Location2 that writes the standard form but also reads older shapes. A bare JSON
 * string, or an object with a "data" field, is parsed by fromDataString; any other object is
 * patched and then decoded normally. Patching adds an icon built from a string iconResource when
 * icon is absent. It also turns an integer stationNumber into a string extId and maps an integer
 * type through typeOf.
 */
package talnolor

import de.talnolor.model.Icon2
import de.talnolor.model.Location2
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

object LocationSerializer : KSerializer<Location2> {

    override val descriptor = Location2.serializer().descriptor

    override fun serialize(encoder: Encoder, value: Location2) {
        encoder.encodeSerializableValue(Location2.serializer(), value)
    }

    override fun deserialize(decoder: Decoder): Location2 {
        // Only JSON decoding works; any other decoder fails this cast with ClassCastException.
        val jsonDecoder = decoder as JsonDecoder
        var jsonElement = jsonDecoder.decodeJsonElement()
        if (jsonElement is JsonPrimitive) {
            return fromDataString(jsonElement.content)
        }
        if (jsonElement is JsonObject) {
            val data = jsonElement["data"]
            if (data != null) {
                return fromDataString(data.jsonPrimitive.content)
            }
            val modifications = mutableMapOf<String, JsonElement>()
            val iconResource = jsonElement["iconResource"]
            if (jsonElement["icon"] == null && iconResource is JsonPrimitive && iconResource.isString) {
                modifications["icon"] = Json.encodeToJsonElement(Icon2.serializer(), Icon2(iconResource.jsonPrimitive.content))
            }
            val stationNumber = jsonElement["stationNumber"]
            if (stationNumber is JsonPrimitive) {
                if (stationNumber.intOrNull != null) {
                    // For example, stationNumber 42 yields extId "42", replacing any extId already
                    // present; a non-integer value adds nothing.
                    modifications["extId"] = JsonPrimitive(stationNumber.int.toString())
                }
            }
            val type = jsonElement["type"]
            if (type is JsonPrimitive) {
                if (type.intOrNull != null) {
                    modifications["type"] = JsonPrimitive(typeOf(type.int).toString())
                }
            }
            if (modifications.isNotEmpty()) {
                // The plus keeps every original key, and patched keys override; iconResource and
                // stationNumber stay in the object.
                jsonElement = JsonObject(jsonElement + modifications)
            }
        }
        return jsonDecoder.json.decodeFromJsonElement(Location2.serializer(), jsonElement)
    }
}
