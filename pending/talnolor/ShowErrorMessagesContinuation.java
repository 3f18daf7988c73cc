package talnolor;

import android.app.Activity;

import java.util.Iterator;

/**
 * Resumption state for the suspended showErrorMessages call; fields hold locals across suspension.
 */
@nd2(c = "de.talnolor.app.startup.tasks.KernelInitializationTask", f = "KernelInitializationTask.kt", l = 117, m = "showErrorMessages")
public final class ShowErrorMessagesContinuation extends l02 {
    public int label;
    public final j27 task;
    public Activity activity;
    public Object result;
    public Iterator iterator;

    public ShowErrorMessagesContinuation(j27 task, l02 completion) {
        super(completion);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells the resumed function this is a continuation call rather than
        // a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.task.e(null, null, this);
    }
}
