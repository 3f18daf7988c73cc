package de.talnolor.model

import talnolor.TariffPriceInfo
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JourneyContentSerializer : JsonContentPolymorphicSerializer<TariffPriceInfo>(TariffPriceInfo::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<TariffPriceInfo> {
        // Any JSON object with a "journey" key becomes a Connection2; everything else, including
        // non-objects, goes to Section.
        return if (element is JsonObject && "journey" in element) {
            Connection2.serializer()
        } else Section.serializer()
    }
}
