/*
 * Turns an executor into a coroutine dispatcher. A DispatchingExecutor that already holds a
 * dispatcher returns it; any other executor, including one whose dispatcher is null, is wrapped in
 * a new ExecutorDispatcher.
 */
package talnolor;

import java.util.concurrent.Executor;

import kotlinx.coroutines.CoroutineDispatcher;

public final class ExecutorAdapters {
    public static final CoroutineDispatcher asDispatcher(Executor executor) {
        DispatchingExecutor dispatchingExecutor;
        if (executor instanceof DispatchingExecutor) {
            dispatchingExecutor = (DispatchingExecutor) executor;
        } else {
            dispatchingExecutor = null;
        }
        if (dispatchingExecutor != null) {
            CoroutineDispatcher dispatcher = dispatchingExecutor.dispatcher;
            if (dispatcher != null) {
                return dispatcher;
            }
        }
        return new ExecutorDispatcher(executor);
    }
}
