/*
 * Runs a task and passes any Exception it throws to the worker owner's onError instead of letting
 * it propagate.
 */
package talnolor;

public final class SafeRunnable implements Runnable {
    public final Runnable task;
    public final SafeTaskExecutor.Worker worker;

    public SafeRunnable(Runnable task, SafeTaskExecutor.Worker worker) {
        this.task = task;
        this.worker = worker;
    }

    @Override
    public final void run() {
        try {
            this.task.run();
        } catch (Exception exc) {
            this.worker.getOwner().onError(exc);
        }
    }
}
