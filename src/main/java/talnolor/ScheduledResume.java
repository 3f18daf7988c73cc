/*
 * Resumes a cancellable continuation with Unit when run. resumeUndispatched continues it directly
 * on the calling thread rather than dispatching again when the continuation's dispatcher is the
 * given handler context.
 */
package talnolor;

import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.android.HandlerContext;

public final class ScheduledResume implements Runnable {
    public final CancellableContinuation continuation;
    public final HandlerContext dispatcher;

    public ScheduledResume(CancellableContinuation cancellableContinuation, HandlerContext handlerDispatcherContext) {
        this.continuation = cancellableContinuation;
        this.dispatcher = handlerDispatcherContext;
    }

    @Override
    public final void run() {
        Unit unit = Unit.INSTANCE;
        this.continuation.resumeUndispatched(this.dispatcher, unit);
    }
}
