/*
 * DOM node view of an XML attribute, giving its local and full names, namespace URI, prefix and
 * value.
 */
package talnolor;

public interface XmlAttribute extends nl.adaptivity.xmlutil.dom2.Node {
    String getLocalName();

    String getName();

    String getNamespaceURI();

    String getPrefix();

    String getValue();
}
