package talnolor;

public final class ExecutorTask implements Runnable {
    public final TaskDispatcher dispatcher;
    public final Runnable task;
    public final ForwardingExecutor.Callback callback;

    public ExecutorTask(TaskDispatcher dispatcher, Runnable task, ForwardingExecutor.Callback callback) {
        this.dispatcher = dispatcher;
        this.task = task;
        this.callback = callback;
    }

    /**
     * The task is wrapped together with the callback and handed to the dispatcher's executor.
     * Nothing runs on the calling thread.
     */
    @Override
    public final void run() {
        ExceptionForwardingRunnable forwarding = new ExceptionForwardingRunnable(this.task, this.callback);
        this.dispatcher.executor.execute(forwarding);
    }
}
