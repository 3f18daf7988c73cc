package talnolor;

/**
 * The handle of the listener currently set on a ListenerHolder.
 */
public interface ListenerHandle {
}
