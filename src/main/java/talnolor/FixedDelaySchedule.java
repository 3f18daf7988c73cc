/*
 * Keeps a task and its timing so that schedule can start it on the scheduler's executor. Each call
 * wraps task and callback in a new ScheduledTaskRunnable.
 */
package talnolor;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class FixedDelaySchedule implements PeriodicTask.Scheduler {
    public final TaskScheduler scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long delay;
    public final TimeUnit unit;

    public FixedDelaySchedule(TaskScheduler scheduler, Runnable task, long initialDelay, long delay, TimeUnit unit) {
        this.scheduler = scheduler;
        this.task = task;
        this.initialDelay = initialDelay;
        this.delay = delay;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(PeriodicTask.Callback callback) {
        TaskScheduler taskScheduler = this.scheduler;
        ScheduledTaskRunnable r = new ScheduledTaskRunnable(taskScheduler, this.task, callback);
        // With a fixed delay, each wait of delay units counts from the end of one run to the start
        // of the next.
        return taskScheduler.executor.scheduleWithFixedDelay(r, this.initialDelay, this.delay, this.unit);
    }
}
