/*
 * Clears the runner's active task when invoked with the given job's completion cause.
 */
package talnolor;

import de.talnolor.utils.concurrency.ControlledRunner;

import java.util.concurrent.atomic.AtomicReference;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;
import kotlin.Unit;

public final class ControlledRunnerCleanup implements Function1 {
    public final ControlledRunner runner;
    public final Job job;

    public ControlledRunnerCleanup(ControlledRunner runner, Job job) {
        this.runner = runner;
        this.job = job;
    }

    @Override
    public Object invoke(Object param) {
        Throwable t = (Throwable) param;
        AtomicReference ref = runner.activeTask;
        while (true) {
            // The loop stops once the swap succeeds or the reference holds some other task, so a
            // newer task stored in the meantime is never cleared.
            if (ref.compareAndSet(job, null) || ref.get() != job) {
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
