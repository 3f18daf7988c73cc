package talnolor;

/**
 * Interface adding nothing to the xmlutil DOM Node contract.
 */
public interface Identifiable extends nl.adaptivity.xmlutil.dom2.Node {
}
