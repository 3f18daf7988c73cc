/*
 * Serializes geo features and turns visible map areas into geo feature searches.
 * GeoFeatureSerializer pairs a five-element descriptor with index-based encoding and decoding.
 * GeoFeatureCollector sends one search per non-null bounding box and forwards the search results
 * downstream. DelegatingCollector forwards every call to the collector it wraps.
 */
package talnolor

import de.talnolor.map.viewmodel.MapViewModel
import de.talnolor.model.BoundingBox
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/** The kinds of geo features. */
@kotlinx.serialization.Serializable
enum class GeoFeatureType

/** Writes a [GeoFeature] as its five fields. */
object GeoFeatureSerializer : KSerializer<GeoFeature> {
    /**
     * This one nullable string serializer is shared by query, provider and locationFilter, which
     * are elements 1 to 3.
     */
    private val string = String.serializer().nullable
    private val type = GeoFeatureType.serializer().nullable

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("GeoFeature") {
        element<String>("id")
        element<String?>("query")
        element<String?>("provider")
        element<String?>("locationFilter")
        element("type", type.descriptor)
    }

    override fun serialize(encoder: Encoder, value: GeoFeature) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.id)
        encodeNullableSerializableElement(descriptor, 1, string, value.query)
        encodeNullableSerializableElement(descriptor, 2, string, value.provider)
        encodeNullableSerializableElement(descriptor, 3, string, value.locationFilter)
        encodeNullableSerializableElement(descriptor, 4, type, value.type)
    }

    override fun deserialize(decoder: Decoder): GeoFeature = decoder.decodeStructure(descriptor) {
        var id = ""
        // Sized to the five descriptor elements, so each decoded index is also its slot. Slot 0
        // stays unused because id is kept in its own variable.
        val values = arrayOfNulls<Any>(5)
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> id = decodeStringElement(descriptor, 0)
                // Element 4 needs the enum serializer; the else branch covers indices 1 to 3 as
                // nullable strings.
                4 -> values[4] = decodeNullableSerializableElement(descriptor, 4, type)
                else -> values[index] = decodeNullableSerializableElement(descriptor, index, string)
            }
        }
        // Any element missing from the input is still null here, so the feature gets null for it.
        GeoFeature(id, values[1] as String?, values[2] as String?, values[3] as String?, values[4] as GeoFeatureType?)
    }
}

/** Hands each shown area's geo features of [options] that the server finds to [downstream]. */
class GeoFeatureCollector(
    private val downstream: FlowCollector<List<*>>,
    private val serviceArea: GeoJsonServiceArea,
    private val options: GeoFeature,
) : FlowCollector<BoundingBox?> {
    override suspend fun emit(value: BoundingBox?) {
        // A null box means there is no area to search, so nothing is emitted.
        val area = value ?: return
        // The box is sent as its lower-left and upper-right corners. Only the onSuccess branch
        // emits, so a search without a success value sends nothing downstream.
        RequestFactory.create(serviceArea.context).geoFeatureSearch(GeoFeatureSearchRequest(area.lowerLeft to area.upperRight))
            .onSuccess { downstream.emit(it) }
    }
}

object FlowOperators {
    /**
     * Kotlin interface delegation forwards emit to the wrapped collector unchanged.
     */
    class DelegatingCollector<T>(collector: FlowCollector<T>) : FlowCollector<T> by collector
}

/** Shows [areas] as the map's service areas. */
@Suppress("FunctionName")
fun ShowServiceAreaCoroutine(viewModel: MapViewModel, areas: List<Any?>) = viewModel.updateServiceArea(areas)
