/*
 * Defines an XML tree node with name, text and type, navigation to parent, first child and
 * documents, insertion and appending, and namespace lookups by prefix or URI. getNodeType reads
 * its code from getTypeInfo(), and the companion returns s89.a_4, the serializer from the class
 * named in the x8b annotation.
 */
package talnolor;

@x8b(with = s89.class)
public interface XmlNode {
    NodeCompanion Companion = NodeCompanion.INSTANCE;

    default short getNodeType() {
        return getTypeInfo().d;
    }

    String getNodeName();

    String getTextContent();

    rk6 insertNode(XmlNode nodeToInsert);

    rk6 appendChild(k23 newChild);

    rk6 getParentNode();

    rk6 getFirstChild();

    /** Returns the parent node when it is an element, otherwise null. */
    default k23 getParentElement() {
        rk6 parent = getParentNode();
        if (parent instanceof k23) {
            return (k23) parent;
        }
        return null;
    }

    psd getOwnerDocument();

    ek6 getNodeDocument();

    t89 getTypeInfo();

    String lookupPrefix(String namespaceURI);

    String lookupNamespaceURI(String prefix);

    public static final class NodeCompanion {
        public static final NodeCompanion INSTANCE = new NodeCompanion();

        public final b27<XmlNode> serializer() {
            return s89.a_4;
        }
    }
}
