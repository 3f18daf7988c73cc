/*
 * Reads ProductItem values from JSON in two layouts but writes only one. Objects with a "class"
 * key go through ConSectionSurrogate and become a Connection2 when they carry a journey, or a
 * Section otherwise. All other objects go through the generated ProductItem serializer and are
 * patched afterwards when raw duration fields were present.
 */
package talnolor

import de.talnolor.model.Connection2
import de.talnolor.model.GisData
import de.talnolor.model.Icon2
import de.talnolor.model.Journey
import de.talnolor.model.Message
import de.talnolor.model.ProductItemDescriptors
import de.talnolor.model.Section
import de.talnolor.model.StopSequence
import de.talnolor.model.StyledLine
import de.talnolor.model.TariffFare
import de.talnolor.utils.StyleUtils
import de.talnolor.utils.talnolorTimeToSeconds
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ConnectionSerializer : KSerializer<ProductItem> {
    override val descriptor: SerialDescriptor = ProductItemDescriptors.Holder.descriptor
    override fun deserialize(decoder: Decoder): ProductItem {
        // The raw JsonObject is needed to check keys before choosing a path, so any non-JSON
        // decoder fails here with IllegalArgumentException.
        require(decoder is JsonDecoder)
        val jsonDecoder: JsonDecoder = decoder
        val jsonElement = jsonDecoder.decodeJsonElement().jsonObject
        // objects with a "class" key are stored in the old section format
        return if ("class" in jsonElement) {
            // depSt and arrSt have no defaults, so decoding fails when either is absent, even if a
            // "stops" list is present.
            val surrogate = jsonDecoder.json.decodeFromJsonElement(ConSectionSurrogate.serializer(), jsonElement)
            // An explicit stop list, decoded from the same object, wins; otherwise the section
            // gets just its departure and arrival stop, in that order.
            val stops = if ("stops" in jsonElement) {
                jsonDecoder.json.decodeFromJsonElement(StopSequence.serializer(), jsonElement)
            } else {
                StopSequence(
                    stops = listOf(
                        surrogate.depStop,
                        surrogate.arrStop
                    )
                )
            }
            // line style built from the section icon, used where no explicit style is stored
            val iconStyle = surrogate.style?.let { icon ->
                StyledLine(
                    lineStyle = StyleUtils.getIvLineStyle(surrogate.gisType),
                    borderColor = icon.borderColor,
                    bgColor = icon.bgColor,
                    fgColor = icon.fgColor,
                    icon = icon
                )
            } ?: StyledLine()
            // These are local functions so that the Connection2 and Section branches convert the
            // raw values the same way; a converted change duration of 0 becomes null, meaning no
            // change duration.
            fun durationConverted() = surrogate.dur.talnolorTimeToSeconds()
            fun changeDurationConverted() = surrogate.chgDur.talnolorTimeToSeconds().takeIf { it != 0 }
            // A present journey decides the type. With one, a Connection2 is built and name,
            // styles and gisData are not used. Without one, a Section falls back to an empty Icon2
            // and to iconStyle for any missing overview or detail style.
            surrogate.journey?.let { journey ->
                Connection2(
                    journey,
                    surrogate.gisType,
                    stops,
                    durationConverted(),
                    surrogate.dist,
                    surrogate.chgRating,
                    changeDurationConverted(),
                    surrogate.messages,
                    changeText = surrogate.chgText,
                    secId = surrogate.secId,
                    hidden = surrogate.hidden
                )
            } ?: Section(
                surrogate.name,
                surrogate.gisType,
                surrogate.style ?: Icon2(),
                surrogate.overviewStyle ?: iconStyle,
                surrogate.detailStyle ?: iconStyle,
                stops,
                durationConverted(),
                surrogate.dist,
                surrogate.chgRating,
                changeDurationConverted(),
                surrogate.messages,
                gisData = surrogate.gisData,
                changeText = surrogate.chgText,
                secId = surrogate.secId,
                hidden = surrogate.hidden
            )
        } else {
            // Current-format data may still hold duration values in raw TALNOLOR time, which the
            // generated serializer leaves null; those are converted here.
            jsonDecoder.json.decodeFromJsonElement(ProductItem.serializer(), jsonElement)
                .let { productItem ->
                    if (productItem.duration == null && "duration" in jsonElement ||
                        productItem.changeDuration == null && "changeDuration" in jsonElement) {
                        // fill in the missing items.
                        val duration = jsonElement["duration"]?.jsonPrimitive?.int?.talnolorTimeToSeconds() ?: productItem.duration
                        // A key with an int value is converted; if conversion gives 0, the elvis
                        // falls back to the decoded changeDuration, which may still be null. A
                        // non-integer value here throws.
                        val changeDuration = jsonElement["changeDuration"]?.jsonPrimitive?.int?.talnolorTimeToSeconds()?.takeIf { it != 0 } ?: productItem.changeDuration
                        // copy keeps every other field of the decoded item and replaces only the
                        // two durations.
                        when (productItem) {
                            is Section -> productItem.copy(duration = duration, changeDuration = changeDuration)
                            is Connection2 -> productItem.copy(duration = duration, changeDuration = changeDuration)
                        }
                    } else productItem
                }
        }
    }

    /**
     * This delegates to the generated serializer, so the output is never in the surrogate layout.
     */
    override fun serialize(encoder: Encoder, value: ProductItem) {
        encoder.encodeSerializableValue(ProductItem.serializer(), value)
    }

    /**
     * This mirrors the old section layout: msg, depSt and arrSt are the stored key names, dist and
     * dur default to -1, and chgDur defaults to 0 when missing.
     */
    @Serializable
    @SerialName("de.talnolor.data.MigratingConSectionSerializer.ConSectionSurrogate")
    class ConSectionSurrogate(
        @SerialName("msg")
        val messages: List<Message> = emptyList(),
        val name: String? = null,
        @SerialName("depSt")
        val depStop: TariffFare,
        @SerialName("arrSt")
        val arrStop: TariffFare,
        val dist: Int = -1,
        val dur: Int = -1,
        val chgRating: ChangeRating = ChangeRating.NO_INFO,
        val chgDur: Int = 0,
        val chgText: String? = null,
        val secId: String? = null,
        val gisData: GisData = GisData(0),
        val journey: Journey? = null,
        val gisType: ProductType = ProductType.JOURNEY,
        val hidden: Boolean = false,
        val style: Icon2? = null,
        val overviewStyle: StyledLine? = null,
        val detailStyle: StyledLine? = null
    )
}
