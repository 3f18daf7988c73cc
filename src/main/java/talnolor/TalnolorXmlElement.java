/*
 * One type joining the W3C DOM Element with xmlutil's dom2 Node and Element.
 */
package talnolor;

import nl.adaptivity.xmlutil.dom2.Node;
import org.w3c.dom.Element;

public interface TalnolorXmlElement extends Node, Element, nl.adaptivity.xmlutil.dom2.Element {
}
