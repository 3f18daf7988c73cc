package talnolor;

import org.w3c.dom.Element;

/**
 * Marker type joining the DOM Element with the local node and element types.
 */
public interface TalnolorXmlElement extends XmlNode, Element, XmlElement {
}
