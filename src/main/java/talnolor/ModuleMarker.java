/*
 * Marker interface with a nested Marker interface; neither declares any methods.
 */
package talnolor;

public interface ModuleMarker {

    public interface Marker {
    }
}
