package talnolor;

import java.util.concurrent.Executor;

/**
 * Hands each runnable to the executor of the shared task executor delegate.
 */
public final class MainThreadExecutor2 implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        TaskExecutorHolder.getInstance().delegate.executor.execute(runnable);
    }
}
