/*
 * Encodes a StringMap as an ordinary map from String keys to StringMapValue entries by delegating
 * to the built-in map serializer and reusing its descriptor.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object StringMapSerializer : KSerializer<StringMap> {
    private val mapSerializer = MapSerializer(String.serializer(), StringMapValue.Companion.serializer())

    override val descriptor = mapSerializer.descriptor

    override fun serialize(encoder: Encoder, value: StringMap) =
        mapSerializer.serialize(encoder, value)
    /**
     * Decoding builds the plain map first, then passes it through MapUtils.copy before wrapping it
     * in a StringMap.
     */
    override fun deserialize(decoder: Decoder) =
        StringMap(MapUtils.copy(mapSerializer.deserialize(decoder)))
}
