package talnolor;

import java.util.concurrent.CancellationException;

@InternalMarker
public interface CancellableScope extends WorkHandle {
    /**
     * Converts this scope's cancellation state into an exception.
     */
    CancellationException toCancellationException();
}
