/*
 * Joins the DOM Document with XmlNode and XmlParent; adoptNode returns an XmlNode.
 */
package talnolor;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface ExtendedDocument extends XmlNode, Document, XmlParent {
    XmlNode adoptNode(Node node);
}
