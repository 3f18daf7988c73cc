package talnolor;

/**
 * Implements the callback with no members of its own.
 */
public final class EmptyCallback
implements Callback {
}
