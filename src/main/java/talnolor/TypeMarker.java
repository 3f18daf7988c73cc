/*
 * Empty interface with no methods to implement.
 */
package talnolor;

public interface TypeMarker {
}
