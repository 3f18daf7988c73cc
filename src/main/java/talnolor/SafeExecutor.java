package talnolor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * An {@link Executor} that forwards tasks to a delegate {@link ExecutorService}, wrapping each of them in a
 * {@link SafeRunnable}.
 */
public final class SafeExecutor implements Executor
{
    public final ExecutorService executor;

    /**
     * Creates a new {@link SafeExecutor} delegating to the given {@link ExecutorService}.
     *
     * @param executor the executor to delegate to
     */
    public SafeExecutor(ExecutorService executor)
    {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable command)
    {
        // Every submitted command is wrapped, so a failing task is only logged and the pool keeps
        // running later tasks.
        executor.execute(new SafeRunnable(command));
    }

    /**
     * A {@link Runnable} wrapper that catches any exception thrown by the delegate {@link Runnable} and logs it
     * instead of letting it propagate.
     */
    public static final class SafeRunnable implements Runnable
    {
        public final Runnable runnable;

        /**
         * Creates a new safe runnable.
         *
         * @param runnable the delegate {@link Runnable}
         */
        public SafeRunnable(Runnable runnable)
        {
            this.runnable = runnable;
        }

        @Override
        public final void run()
        {
            try
            {
                runnable.run();
            }
            catch (Exception e)
            {
                TLog.logError("Executor", "Background execution failure.", e);
            }
        }
    }
}
