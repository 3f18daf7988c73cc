/*
 * Runnable that, when run, wraps task and callback in an ExceptionForwardingRunnable and submits
 * it to the dispatcher's executor. The task therefore runs on that executor, not on the thread
 * calling run.
 */
package talnolor;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public final class ExecutorTask implements Runnable {
    public final ExecutorCoroutineDispatcher dispatcher;
    public final Runnable task;
    public final ErrorReportingExecutor.Task callback;

    public ExecutorTask(ExecutorCoroutineDispatcher dispatcher, Runnable task, ErrorReportingExecutor.Task callback) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ExceptionForwardingRunnable forwarding = new ExceptionForwardingRunnable(this.task, this.callback);
        // The executor is fetched from the dispatcher on each run, not at construction.
        this.dispatcher.getExecutor().execute(forwarding);
    }
}
