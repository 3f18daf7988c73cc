package talnolor;

/** The continuation of a receiver that waits on a {@link Channel}. */
public interface ReceiveContinuation {
}
