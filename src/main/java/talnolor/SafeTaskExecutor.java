package talnolor;

import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a background thread. A task's Exception does not end the
 * thread: it goes to {@link #onError}, which logs it; Errors still propagate.
 */
public class SafeTaskExecutor implements Executor {
    private final ExecutorService service = Executors.newSingleThreadExecutor();
    private final Worker worker = new Worker(this);

    @Override
    public void execute(Runnable task) {
        service.execute(new SafeRunnable(task, worker));
    }

    /** Receives the Exception a task threw. */
    public void onError(Exception exception) {
        Log.e("SafeTaskExecutor", "task failed", exception);
    }

    /** The executor's worker thread side: runs the tasks and reports their failures to its {@link #getOwner owner}. */
    public static final class Worker {
        private final SafeTaskExecutor owner;

        Worker(SafeTaskExecutor owner) {
            this.owner = owner;
        }

        public SafeTaskExecutor getOwner() {
            return owner;
        }
    }
}
