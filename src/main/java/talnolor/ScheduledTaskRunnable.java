package talnolor;

/**
 * One scheduled run of a task: hands the task to the scheduler's executor, and reports a failure
 * of the task to the callback.
 */
public final class ScheduledTaskRunnable implements Runnable {
    public final TaskScheduler scheduler;
    public final Runnable task;
    public final PeriodicTask.Callback callback;

    public ScheduledTaskRunnable(TaskScheduler scheduler, Runnable task, PeriodicTask.Callback callback) {
        this.scheduler = scheduler;
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void run() {
        scheduler.delegate.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                callback.setException(e);
                throw e;
            }
        });
    }
}
