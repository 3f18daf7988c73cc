package talnolor;

/**
 * Marker interface adding nothing to XmlNode.
 */
public interface Identifiable extends XmlNode {
}
