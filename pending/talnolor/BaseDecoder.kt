/*
 * Provides a base decoder for kotlinx.serialization that acts as its own composite decoder, so
 * entering and leaving a structure keeps the same instance and its state. Each element read
 * ignores the descriptor and index and calls the plain read for that type. Subclasses must supply
 * the four integer reads, decodeTagged and matchesKind. Booleans, floats, doubles, chars, strings
 * and enums fail by default through throwUntypedError unless a subclass overrides them.
 */
package talnolor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

@OptIn(ExperimentalSerializationApi::class)
abstract class BaseDecoder() : Decoder, CompositeDecoder {

    /**
     * The Int argument is ignored; this constructor only delegates to the no-argument one.
     */
    constructor(@Suppress("UNUSED_PARAMETER") i: Int) : this()

    /**
     * Shared failure for every type this base cannot read; the message names the runtime class of
     * the concrete decoder.
     */
    open fun throwUntypedError(): Nothing {
        throw SerializationException("${this::class} can't retrieve untyped values")
    }

    abstract fun decodeTagged(tag: f3a): Any?

    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder = this

    /**
     * Each element variant below drops descriptor and index, so the value comes from wherever the
     * plain read currently points.
     */
    override fun decodeBoolean(): Boolean = throwUntypedError()
    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean = decodeBoolean()

    abstract override fun decodeByte(): Byte
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte = decodeByte()

    abstract override fun decodeShort(): Short
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short = decodeShort()

    abstract override fun decodeInt(): Int
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int = decodeInt()

    abstract override fun decodeLong(): Long
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long = decodeLong()

    override fun decodeFloat(): Float = throwUntypedError()
    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float = decodeFloat()

    override fun decodeDouble(): Double = throwUntypedError()
    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double = decodeDouble()

    override fun decodeChar(): Char = throwUntypedError()
    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char = decodeChar()

    override fun decodeString(): String = throwUntypedError()
    override fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String = decodeString()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = throwUntypedError()

    /**
     * With decodeNotNullMark fixed at true, decodeNull is only reached if a subclass overrides the
     * mark.
     */
    override fun decodeNull(): Nothing? = null
    override fun decodeNotNullMark(): Boolean = true

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this
    /**
     * Looks up the inline element's own descriptor, but decodeInline returns this anyway, so
     * reading continues on the same decoder.
     */
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder = decodeInline(descriptor.getElementDescriptor(index))

    /**
     * previousValue is ignored, so an element is always decoded fresh and never merged with an
     * earlier value.
     */
    override fun <T> decodeSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T>, previousValue: T?): T {
        return decodeSerializableValue(deserializer)
    }

    override fun <T : Any> decodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<T?>, previousValue: T?): T? {
        // A nullable descriptor short-circuits to decoding; otherwise the mark is checked, which
        // returns true as written here, so both paths decode unless the mark is overridden.
        return if (deserializer.descriptor.isNullable || decodeNotNullMark()) {
            decodeSerializableValue(deserializer)
        } else {
            decodeNull()
        }
    }

    /**
     * Nothing to close, since beginStructure handed back this same instance.
     */
    override fun endStructure(descriptor: SerialDescriptor) = Unit

    abstract fun matchesKind(kind: pn8): Boolean
}
