/*
 * Converts CompactFragment values for kotlinx.serialization in two ways. Generic encoders see a
 * two-element structure: an optional namespace list at index 0 and a contents string at index 1.
 * XML encoders instead get the fragment's namespace declarations and content written straight into
 * the XmlWriter. XML decoding gathers sibling nodes from the XmlReader into a new fragment. In
 * both XML directions, omitStructure decides whether a structure is opened around the raw XML. The
 * element indices used by the encode and decode methods must match the element order in the
 * descriptor.
 */
package talnolor

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import nl.adaptivity.xmlutil.Namespace
import nl.adaptivity.xmlutil.XmlReader
import nl.adaptivity.xmlutil.XmlSerializer
import nl.adaptivity.xmlutil.XmlWriter
import nl.adaptivity.xmlutil.siblingsToFragment
import nl.adaptivity.xmlutil.util.CompactFragment
import nl.adaptivity.xmlutil.util.ICompactFragment

/**
 * Serializer for [CompactFragment]s
 */
object CompactFragmentSerializer : XmlSerializer<CompactFragment> {

    /**
     * One list serializer is shared by the descriptor and by both generic methods, so element 0 is
     * described, written and read the same way.
     */
    private val namespaceListSerializer = ListSerializer(Namespace)

    @OptIn(ExperimentalSerializationApi::class)
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("nl.adaptivity.xmlutil.util.compactFragment") {
        element("namespaces", namespaceListSerializer.descriptor, isOptional = true)
        element<String>("contents")
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun serializeXML(encoder: Encoder, output: XmlWriter, value: CompactFragment, omitStructure: Boolean) {
        return encodeFragmentTo(encoder, output, value, omitStructure)
    }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserializeXML(
        decoder: Decoder,
        input: XmlReader,
        value: CompactFragment?,
        omitStructure: Boolean
    ): CompactFragment {
        return decodeInput(decoder, input, omitStructure)
    }

    override fun deserialize(decoder: Decoder): CompactFragment {
        return decodeFragment(decoder)
    }

    override fun serialize(encoder: Encoder, value: CompactFragment) {
        encodeFragment(encoder, value)

    }

    /**
     * Reads elements in whatever order the decoder reports them, until it returns a negative
     * index. For example, input holding only contents "<a/>" gives an empty namespace list and
     * contents "<a/>". With neither element present, the loop itself yields an empty fragment.
     */
    fun decodeFragment(decoder: Decoder): CompactFragment {
        return decoder.decodeStructure(descriptor) {
            var namespaces: List<Namespace> = mutableListOf()
            var contents = ""


            out@
            while (true) {
                when (val i = decodeElementIndex(descriptor)) {
                    0 -> namespaces = decodeSerializableElement(descriptor, i, namespaceListSerializer)
                    1 -> contents = decodeStringElement(descriptor, i)
                    // Any negative index ends the loop, other indices are ignored
                    else -> if (i < 0) break@out
                }
            }

            CompactFragment(namespaces, contents)
        }
    }

    /**
     * Always writes both elements, namespaces first, so output carries an empty list rather than
     * omitting index 0.
     */
    fun encodeFragment(encoder: Encoder, value: ICompactFragment) {
        return encoder.encodeStructure(descriptor) {
            val namespaces = value.namespaces.toList()
            encodeSerializableElement(descriptor, 0, namespaceListSerializer, namespaces)
            encodeStringElement(descriptor, 1, value.contentString)
        }
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun encodeFragmentTo(encoder: Encoder, output: XmlWriter, value: ICompactFragment, omitStructure: Boolean) {
        // With omitStructure the fragment is written inline into the current element, with no
        // begin or end structure call around it.
        if (omitStructure) {
            writeNamespaces(output, value)
        } else {
            encoder.encodeStructure(descriptor) {
                writeNamespaces(output, value)
            }
        }
    }

    /**
     * Declarations are emitted before the content, so they are attached to the enclosing start tag
     * rather than following child content.
     */
    private fun writeNamespaces(writer: XmlWriter, fragment: ICompactFragment) {
        fragment.namespaces
            .forEach {
                // A namespace attribute is declared only for a prefix not yet bound to this URI in
                // the writer, so an inherited declaration is not repeated.
                if (writer.getNamespaceUri(it.prefix) != it.namespaceURI) {
                    writer.namespaceAttr(it.prefix, it.namespaceURI)
                }
            }
        fragment.serialize(writer)
    }

    @OptIn(ExperimentalSerializationApi::class)
    fun decodeInput(decoder: Decoder, input: XmlReader, omitStructure: Boolean): CompactFragment {

        return when {
            // Without structure, the fragment is built from the reader's current position; the
            // structured branch first steps past the structure's own event.
            omitStructure -> input.siblingsToFragment()
            else -> decoder.decodeStructure(descriptor) {
                // Advance the reader before reading the fragment contents
                input.next()
                input.siblingsToFragment()
            }
        }
    }

}
