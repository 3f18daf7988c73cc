package talnolor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on an executor at times that a scheduling executor decides: the scheduler only hands
 * each run over to the executor.
 */
public final class TaskScheduler {
    public final ExecutorService delegate;
    public final ScheduledExecutorService executor;

    public TaskScheduler(ExecutorService delegate, ScheduledExecutorService executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    /** Runs the task repeatedly, with the delay between the end of one run and the next. */
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable task, long initialDelay, long delay, TimeUnit unit) {
        return new PeriodicTask(new FixedDelaySchedule(this, task, initialDelay, delay, unit));
    }
}
