/*
 * Cancels the wrapped scheduled future when the cancel handler fires, ignoring the cause. Passing
 * false lets a task that is already running finish instead of interrupting its thread.
 */
package talnolor;

import java.util.concurrent.ScheduledFuture;

public final class FutureCancelHandler implements CancelHandler {
    public final ScheduledFuture future;

    public FutureCancelHandler(ScheduledFuture scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public final void onCancel(Throwable th) {
        this.future.cancel(false);
    }

    @Override
    public final String toString() {
        return "CancelFutureOnCancel[" + this.future + "]";
    }
}
