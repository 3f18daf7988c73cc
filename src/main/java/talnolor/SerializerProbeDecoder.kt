/*
 * Runs a deserializer against a decoder that never yields data, to learn which strategy it uses
 * for one element. beginStructure returns the probe itself and decodeElementIndex always answers
 * size, so the serializer goes straight to that element's decode call. The first primitive or
 * serializable read stores its strategy in serializer and throws CapturedValueException, and a
 * second attempt throws IllegalStateException. Nothing resets serializer, so an instance captures
 * once.
 */
package talnolor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.modules.SerializersModule

// decoder probe that always reports a fixed element index and records the deserializer requested for it, aborting with CapturedValueException
class SerializerProbeDecoder(
    val size: Int,
    override val serializersModule: SerializersModule
) : Decoder, CompositeDecoder {
    /**
     * Null until the first capture; every recording path checks it first and throws
     * IllegalStateException if it is already set.
     */
    var serializer: DeserializationStrategy<*>? = null

    /**
     * Each primitive read follows one pattern: store the matching built-in serializer and throw,
     * so no value is ever returned.
     */
    override fun decodeBoolean(): Boolean {
        if (serializer == null) {
            serializer = Boolean.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeByte(): Byte {
        if (serializer == null) {
            serializer = Byte.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeChar(): Char {
        if (serializer == null) {
            serializer = Char.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeDouble(): Double {
        if (serializer == null) {
            serializer = Double.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeFloat(): Float {
        if (serializer == null) {
            serializer = Float.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeInt(): Int {
        if (serializer == null) {
            serializer = Int.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeLong(): Long {
        if (serializer == null) {
            serializer = Long.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    @ExperimentalSerializationApi
    override fun decodeNotNullMark(): Boolean {
        return true
    }

    @ExperimentalSerializationApi
    override fun decodeNull(): Nothing? {
        throw IllegalStateException("Null should not be decoded in this class")
    }

    override fun decodeShort(): Short {
        if (serializer == null) {
            serializer = Short.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    override fun decodeString(): String {
        if (serializer == null) {
            serializer = String.serializer()
            throw CapturedValueException()
        } else {
            throw IllegalStateException("serializer already set")
        }
    }

    /**
     * Non-nullable strategies are captured directly; the cast needs a KSerializer, and any other
     * strategy type fails with ClassCastException.
     */
    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return if (serializer != null) {
            throw IllegalStateException("serializer already set")
        } else if (!deserializer.descriptor.isNullable) {
            serializer = deserializer as KSerializer<*>
            throw CapturedValueException()
        } else {
            // The nullable wrapper decodes its inner value through this probe, and that inner read
            // normally captures and throws before returning here.
            deserializer.deserialize(this)
            // Returning from deserialize with nothing recorded is treated as an error.
            if (serializer == null) throw IllegalStateException(
                "This should have "
            )
            super.decodeSerializableValue(deserializer)
        }
    }

    /**
     * Handing back the probe keeps nested structures on the same instance, so a capture at any
     * depth lands in the same field.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    /**
     * Element reads delegate to the plain read, which throws first, so the trailing throw isn't
     * reached.
     */
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean {
        decodeBoolean()
        throw NullPointerException()
    }

    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte {
        decodeByte()
        throw NullPointerException()
    }

    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char {
        decodeChar()
        throw NullPointerException()
    }

    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double {
        decodeDouble()
        throw NullPointerException()
    }

    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float {
        decodeFloat()
        throw NullPointerException()
    }

    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int {
        decodeInt()
        throw NullPointerException()
    }

    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long {
        decodeLong()
        throw NullPointerException()
    }

    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short {
        decodeShort()
        throw NullPointerException()
    }

    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String {
        decodeString()
        throw NullPointerException()
    }

    /**
     * The element's strategy is run rather than recorded: a primitive element captures through its
     * read call, and a structured one descends through beginStructure to its own element at index
     * size.
     */
    override fun <T : Any?> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?
    ): T {
        return deserializer.deserialize(this)
    }

    @ExperimentalSerializationApi
    override fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T? {
        // Contextual deserializers are run instead of being captured.
        if (deserializer.descriptor.kind == SerialKind.CONTEXTUAL) {
            return deserializer.deserialize(this)
        }
        // Any other nullable element strategy is stored as given, keeping its nullability.
        if (this.serializer != null) {
            throw IllegalStateException("serializer already set")
        }
        this.serializer = deserializer
        throw CapturedValueException()
    }

    /**
     * Inline values are read through the probe too, so an inline class's underlying primitive is
     * what gets captured.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder {
        return this
    }

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int {
        throw java.lang.UnsupportedOperationException()
    }

    /**
     * A generated serializer's decode loop switches on this index, so it goes straight to the
     * property at position size.
     */
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        return size
    }

    /**
     * Returning false makes serializers use the decodeElementIndex loop instead of reading the
     * elements in order.
     */
    override fun decodeSequentially(): Boolean {
        return false
    }

    override fun decodeInline(descriptor: SerialDescriptor): Decoder {
        return this
    }

    /**
     * Every run is expected to stop at a capture before the structure ends.
     */
    override fun endStructure(descriptor: SerialDescriptor) {
        throw IllegalStateException("This should not be reached")
    }

    /**
     * Carries no data; it only signals that serializer now holds the captured strategy.
     */
    class CapturedValueException() : RuntimeException()

}
