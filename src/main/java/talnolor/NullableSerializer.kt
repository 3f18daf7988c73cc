/*
 * Makes a wrapped serializer accept null by writing or reading a not-null mark before delegating.
 * Equality and hash depend only on the wrapped serializer.
 */
package talnolor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NullableSerializer<T>(@JvmField val serializer: KSerializer<T>) : KSerializer<T> {
	/**
	 * Same descriptor as the wrapped serializer's, marked nullable.
	 */
	override val descriptor: SerialDescriptor = serializer.descriptor.nullable

	override fun deserialize(decoder: Decoder): T {
		// If no not-null mark is present, decodeNull consumes the null and the result is cast to
		// T.
		return if (decoder.decodeNotNullMark()) decoder.decodeSerializableValue(serializer) else decoder.decodeNull() as T
	}


	public operator override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requires the exact same class, so a subclass instance never counts as equal.
		if (other == null || this.javaClass !== other.javaClass) return false
		if (this.serializer != (other as NullableSerializer<*>).serializer) return false
		return true
	}


	public override fun hashCode(): Int {
		// Consistent with equals, which compares only the wrapped serializer.
		return serializer.hashCode()
	}

	override fun serialize(encoder: Encoder, value: T) {
		// A non-null value goes through the wrapped serializer after the not-null mark; null is
		// encoded as null only.
		if (value != null) {
			encoder.encodeNotNullMark()
			encoder.encodeSerializableValue(this.serializer, value)
		} else {
			encoder.encodeNull()
		}
	}
}
