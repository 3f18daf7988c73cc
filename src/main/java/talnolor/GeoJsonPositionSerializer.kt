package talnolor

import de.talnolor.model.LocationRef
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.DoubleArraySerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A GeoJSON position: an array of longitude, latitude (and an optional altitude, which is
 * dropped), in degrees, as a [LocationRef].
 */
object GeoJsonPositionSerializer : KSerializer<LocationRef> {
    private val delegate = DoubleArraySerializer()

    override val descriptor: SerialDescriptor = delegate.descriptor

    override fun deserialize(decoder: Decoder): LocationRef {
        val position = decoder.decodeSerializableValue(delegate)
        require(position.size >= 2) { "A GeoJSON position needs a longitude and a latitude" }
        return LocationRef(position[1], position[0])
    }

    override fun serialize(encoder: Encoder, value: LocationRef) {
        encoder.encodeSerializableValue(delegate, doubleArrayOf(value.longitude, value.latitude))
    }
}
