/*
 * Returns a CancellableResumable for a continuation, and where the continuation is a
 * DispatchingContinuation it tries to reuse one kept in that continuation's state field. A claim
 * loop swaps the state field to CLAIMED_MARKER and takes over whatever CancellableResumable was
 * stored there. A claimed instance is reset and returned unless its own state is a
 * CompletionRecord with a token. In that case it is released instead. Any other outcome builds a
 * fresh instance, with mode 1 for plain continuations and mode 2 for dispatching ones.
 */
package talnolor;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ContinuationUtils {
    public static final <T> CancellableResumable<T> getOrCreateCancellable(ResumableContinuation<? super T> continuation) {
        // Continuations without a dispatching state field have nothing to reuse, so each call
        // allocates.
        if (!(continuation instanceof DispatchingContinuation)) {
            return new CancellableResumable<>(1, continuation);
        }
        DispatchingContinuation dispatching = (DispatchingContinuation) continuation;
        CancellableResumable reusable;
        CancellableResumable claimed;
        claim:
        while (true) {
            AtomicReferenceFieldUpdater updater = DispatchingContinuation.STATE_UPDATER;
            Object state = updater.get(dispatching);
            MarkerSymbol claimedMarker = DispatchingSymbols.CLAIMED_MARKER;
            reusable = null;
            // An empty state field is marked as claimed and claimed stays null, which leads to a
            // new instance below.
            if (state == null) {
                updater.set(dispatching, claimedMarker);
                claimed = null;
                break;
            }
            // A stored instance is taken with compareAndSet, so only one caller can move it out of
            // the field.
            if (state instanceof CancellableResumable) {
                do {
                    if (updater.compareAndSet(dispatching, state, claimedMarker)) {
                        claimed = (CancellableResumable) state;
                        break claim;
                    }
                } while (updater.get(dispatching) == state);
                continue;
            }
            // CLAIMED_MARKER and Throwable states are not errors, and the loop keeps re-reading
            // until the field changes; any other value throws IllegalStateException.
            if (state != claimedMarker && !(state instanceof Throwable)) {
                throw new IllegalStateException(("Inconsistent state " + state).toString());
            }
        }
        if (claimed != null) {
            AtomicReferenceFieldUpdater stateUpdater = CancellableResumable.STATE_UPDATER;
            Object state = stateUpdater.get(claimed);
            // An instance whose state is a CompletionRecord with a non-null token is released
            // rather than reused, and control falls through to a new allocation.
            if (state instanceof CompletionRecord && ((CompletionRecord) state).token != null) {
                claimed.release();
            } else {
                // reset the claimed instance so it can be reused
                CancellableResumable.DECISION_UPDATER.set(claimed, 536870911);
                stateUpdater.set(claimed, ActiveMarker.INSTANCE);
                reusable = claimed;
            }
            if (reusable != null) {
                return reusable;
            }
        }
        // Reached when the field was empty or the claimed instance was released.
        return new CancellableResumable<>(2, continuation);
    }
}
