package talnolor;

/**
 * A single queued runnable with its time and blocking mode.
 */
public final class ScheduledTask extends TimedRunnable {

    public final Runnable task;

    /**
     * Creates a new task.
     *
     * @param task the task to execute.
     * @param time the time handed to {@link TimedRunnable}.
     * @param flag whether the task is blocking.
     */
    public ScheduledTask(Runnable task, long time, boolean flag) {
        // Time and blocking flag are kept by TimedRunnable; this class adds only the wrapped
        // runnable.
        super(time, flag);
        this.task = task;
    }

    @Override
    public final void run() {
        task.run();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Task[");
        Runnable task = this.task;
        return StringBuilders.finish(builder.append(task.getClass().getSimpleName()).append('@')
                .append(DebugStrings.hexAddress(task)).append(", ").append(time).append(", "),
                flag ? "Blocking" : "Non-blocking", ']');
    }
}
