/*
 * Runs the wrapped task and reports its outcome to the callback's outer SettableResult: null when
 * the task completes normally, or the caught Exception when it fails.
 */
package talnolor;

public final class CallbackRunnable2 implements Runnable {
    public final CompletableTask.Runner callback;
    public final Runnable task;

    public CallbackRunnable2(Runnable runnable, CompletableTask.Runner runner) {
        this.task = runnable;
        this.callback = runner;
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        SettableResult result = this.callback.outer;
        try {
            runnable.run();
            result.set(null);
        } catch (Exception e) {
            // Only Exception is caught; an Error escapes without setting the result.
            result.setException(e);
        }
    }
}
