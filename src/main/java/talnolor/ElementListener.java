package talnolor;

/**
 * Listens to the element events of a SessionHolder.
 */
public interface ElementListener {
}
