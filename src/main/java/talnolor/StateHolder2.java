/*
 * Exposes a MapOverlay state and a way to mark it invalid.
 */
package talnolor;

public interface StateHolder2 {
    MapOverlay getState();

    void markInvalid();
}
