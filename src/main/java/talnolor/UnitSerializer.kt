/*
 * Serializer for Unit that hands the descriptor and both directions of conversion to
 * kotlinx.serialization's built-in Unit serializer.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.builtins.serializer

/**
 * Serializer for [Unit].
 */
object UnitSerializer : KSerializer<Unit> {

    override val descriptor get() = unitSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Unit) {
        unitSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder) {
        unitSerializer.deserialize(decoder)
    }

    /**
     * descriptor is a getter, so it reads this field only when called, after the object has been
     * initialized, even though the field is declared after it.
     */
    val unitSerializer = Unit.serializer()
}
