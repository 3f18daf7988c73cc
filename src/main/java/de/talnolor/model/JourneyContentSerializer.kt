/*
 * Picks how each ProductItem is read by looking at its JSON content. An object with a "journey"
 * key becomes a Connection2; anything else, including non-objects, is read as a Section.
 */
package de.talnolor.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JourneyContentSerializer : JsonContentPolymorphicSerializer<ProductItem>(ProductItem::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ProductItem> {
        return if (element is JsonObject && "journey" in element) {
            Connection2.serializer()
        } else Section.serializer()
    }
}
