package talnolor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The future of a repeating task of a {@link TaskScheduler}: it follows the schedule that its
 * {@link Scheduler} makes, and a run that fails stops the repetition and fails this future.
 */
public final class PeriodicTask implements ScheduledFuture<Object> {

    /** Schedules the repeating runs, each of which reports a failure to the callback. */
    public interface Scheduler {
        ScheduledFuture schedule(Callback callback);
    }

    /** Told when a run of the task fails. */
    public interface Callback {
        void setException(Throwable error);
    }

    private final ScheduledFuture<?> scheduled;
    private volatile Throwable failure;

    public PeriodicTask(Scheduler scheduler) {
        this.scheduled = scheduler.schedule(this::fail);
    }

    private void fail(Throwable error) {
        failure = error;
        scheduled.cancel(false);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        return scheduled.getDelay(unit);
    }

    @Override
    public int compareTo(Delayed other) {
        return scheduled.compareTo(other);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return scheduled.cancel(mayInterruptIfRunning);
    }

    @Override
    public boolean isCancelled() {
        return failure == null && scheduled.isCancelled();
    }

    @Override
    public boolean isDone() {
        return scheduled.isDone();
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        try {
            return scheduled.get();
        } catch (CancellationException e) {
            throw failed(e);
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        try {
            return scheduled.get(timeout, unit);
        } catch (CancellationException e) {
            throw failed(e);
        }
    }

    private CancellationException failed(CancellationException cancelled) throws ExecutionException {
        Throwable error = failure;
        if (error != null) {
            throw new ExecutionException(error);
        }
        return cancelled;
    }
}
