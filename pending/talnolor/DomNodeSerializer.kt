/*
 * Serializes org.w3c.dom.Node values by delegating to the XmlNode serializer. A node that is not
 * already an XmlNode first goes through adoptNode of a document created once. The delegate
 * therefore always receives an XmlNode. Decoding returns the delegate's result cast to INode, so
 * it fails if that result is not an INode.
 */
package talnolor

import javax.xml.namespace.QName
import org.w3c.dom.Node

@ExperimentalSerializationApi
object DomNodeSerializer : XmlSerializer<Node> {
    private val xmlSerializer = XmlNode.serializer() as XmlSerializer<XmlNode>
    private val emptyDocument = XmlDocumentFactory.createDocument(QName("XX")) as IDocument

    override fun serializeXML(encoder: Encoder, output: XmlWriter, value: Node, isValueChild: Boolean) {
        val nativeNode = value as? XmlNode
        val xmlNode = nativeNode ?: emptyDocument.adoptNode(value)
        xmlSerializer.serializeXML(encoder, output, xmlNode, isValueChild)
    }

    override fun deserializeXML(
        decoder: Decoder,
        input: nl.adaptivity.xmlutil.h,
        previousValue: Node?,
        isValueChild: Boolean,
    ): Node {
        return xmlSerializer.deserializeXML(decoder, input, previousValue as INode?, isValueChild) as INode
    }

    override fun deserialize(decoder: Decoder): Node {
        return xmlSerializer.deserialize(decoder) as INode
    }

    override fun serialize(encoder: Encoder, value: Node) {
        val nativeNode = value as? XmlNode
        val xmlNode = nativeNode ?: emptyDocument.adoptNode(value)
        xmlSerializer.serialize(encoder, xmlNode)
    }

    /**
     * The delegate's descriptor is reused under the serial name org.w3c.dom.node.
     */
    private val nodeDescriptor = SerialDescriptor(
        serialName = "org.w3c.dom.node",
        original = xmlSerializer.descriptor
    )

    override val descriptor: SerialDescriptor
        get() = nodeDescriptor
}
