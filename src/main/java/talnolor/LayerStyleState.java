package talnolor;

/**
 * The style state of a map layer.
 */
public interface LayerStyleState {
}
