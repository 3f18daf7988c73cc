/*
 * Declares the reading side of a serialization format: primitive, enum, null and inline decoding,
 * plus beginStructure for composite values. decodeSerializableValue hands this decoder to a
 * deserializer, which calls these methods back to rebuild the value.
 */
package talnolor

interface Decoder {

	fun decodeInt(): Int

	fun decodeNull(): Nothing?

	fun decodeString(): String

	fun decodeLong(): Long

	fun decodeBoolean(): Boolean

	fun decodeEnum(enumDescriptor: SerialDescriptor): Int

	val serializersModule: SerializersModule

	fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

	fun decodeByte(): Byte

	fun decodeShort(): Short

	fun decodeNotNullMark(): Boolean

	fun decodeFloat(): Float

	fun decodeChar(): Char

	fun decodeDouble(): Double

	fun decodeInline(descriptor: SerialDescriptor): Decoder

	fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
		return deserializer.deserialize(this)
	}

}
