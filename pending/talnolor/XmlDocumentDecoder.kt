/*
 * Wraps another Decoder so that every value is read through it, while each structure it opens is
 * decoded by an XmlCompositeDecoder bound to the same ExtendedDocument instance. The document is
 * chosen once at construction and shared by all structures opened from this decoder. Inline values
 * get the delegate's own decoder, so beginStructure is the only place the document is attached.
 */
package talnolor

import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import javax.xml.namespace.QName

/**
 * [Decoder] that forwards all calls to [delegate] and wraps every structure
 * decoder in an [XmlCompositeDecoder] bound to [document].
 *
 * @param delegate arbitrary [Decoder] to be wrapped to implement this custom functionality
 * */
@OptIn(ExperimentalSerializationApi::class)
class XmlDocumentDecoder(val delegate: Decoder, val document: ExtendedDocument) : Decoder {
    /**
     * Without a document argument, a fresh document is built by createDummyDocument and used for
     * this decoder's whole life.
     */
    constructor(delegate: Decoder) : this(delegate, createDummyDocument())

    override val serializersModule: SerializersModule
        get() = delegate.serializersModule

    override fun decodeBoolean(): Boolean = delegate.decodeBoolean()

    override fun decodeByte(): Byte = delegate.decodeByte()

    override fun decodeChar(): Char = delegate.decodeChar()

    override fun decodeDouble(): Double = delegate.decodeDouble()

    override fun decodeEnum(enumDescriptor: SerialDescriptor): Int = delegate.decodeEnum(enumDescriptor)

    override fun decodeFloat(): Float = delegate.decodeFloat()

    override fun decodeInline(descriptor: SerialDescriptor): Decoder = delegate.decodeInline(descriptor)

    override fun decodeInt(): Int = delegate.decodeInt()

    override fun decodeLong(): Long = delegate.decodeLong()

    @ExperimentalSerializationApi
    override fun decodeNotNullMark(): Boolean = delegate.decodeNotNullMark()

    @ExperimentalSerializationApi
    override fun decodeNull(): Nothing? = delegate.decodeNull()

    override fun decodeShort(): Short = delegate.decodeShort()

    override fun decodeString(): String = delegate.decodeString()

    override fun <T : Any?> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T = delegate.decodeSerializableValue(deserializer)

    /**
     * Each call makes a new wrapper around the delegate's structure decoder, but every wrapper
     * receives the same document.
     */
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        return XmlCompositeDecoder(delegate.beginStructure(descriptor), document)
    }

    companion object {
        /**
         * Creates a document through XmlDocumentFactory with a root named "dummy" and then removes
         * that root when one exists, so the returned document has no element.
         */
        private fun createDummyDocument(): ExtendedDocument {
            val result = XmlDocumentFactory.create(QName("dummy"))
            result.documentElement?.also(result::removeChild)
            return result
        }
    }
}
