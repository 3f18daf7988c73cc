/*
 * Continuation for the suspending KernelInitializationTask.showErrorMessages. When resumed, it
 * stores the result, sets the sign bit of label and calls showErrorMessages again with itself as
 * the continuation and null for the other two arguments.
 */
package talnolor;

import android.app.Activity;

import java.util.Iterator;

import de.talnolor.app.startup.tasks.KernelInitializationTask;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.app.startup.tasks.KernelInitializationTask", f = "KernelInitializationTask.kt", l = 117, m = "showErrorMessages")
public final class ShowErrorMessagesContinuation extends ContinuationImpl {
    public int label;
    public final KernelInitializationTask task;
    public Activity activity;
    public Object result;
    public Iterator iterator;

    public ShowErrorMessagesContinuation(KernelInitializationTask task, ContinuationImpl completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE leaves the lower bits of label intact, so a label of 1 becomes
        // Integer.MIN_VALUE + 1 and still shows 1 once the top bit is cleared.
        this.label |= Integer.MIN_VALUE;
        return this.task.showErrorMessages(null, null, this);
    }
}
