/*
 * Executor that hands each runnable to the shared ArchTaskExecutor's disk I/O executor instead of
 * running it on the calling thread.
 */
package talnolor;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor2 implements Executor {
    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
    }
}
