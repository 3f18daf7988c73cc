package talnolor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Holds a completion listener of a task and the executor it runs on; the listener is called
 * under {@link #lock}.
 */
public final class TaskCallbackHolder {
    public final Object lock = new Object();
    public final Executor executor;
    public final OnCompleteListener listener;

    public TaskCallbackHolder(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Hands the completed task to the listener on the executor.
     */
    public void onComplete(Task task) {
        executor.execute(new SynchronizedCallback(this, task));
    }
}
