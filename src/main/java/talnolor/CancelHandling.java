/*
 * Holds a no-argument listener interface for being told of a cancellation.
 */
package talnolor;

/** Cancel notification. */
public final class CancelHandling {
    private CancelHandling() {
    }

    public interface Listener {
        void onCancel();
    }
}
