/*
 * Suspend-call frame for ExternallyCachedBundle.restore. value, bundle and cached keep restore's
 * locals across suspension, result holds the resume value and label the resume point.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c="de.talnolor.app.dataflow.objectcache.ExternallyCachedBundleEntry", f="ExternallyCachedBundleEntry.kt", l={133, 58}, m="restore")
public final class ExternallyCachedRestoreContinuation<T>
extends ContinuationImpl {
    public Object value;
    public Object bundle;
    public Object cached;
    public Object result;
    public int label;
    public final ExternallyCachedBundle entry;

    public ExternallyCachedRestoreContinuation(ExternallyCachedBundle entry, ContinuationImpl completion) {
        super(completion);
        this.entry = entry;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit tells restore, called again with null arguments and this frame, that it is
        // resuming rather than starting; its result goes back to the caller.
        this.label |= Integer.MIN_VALUE;
        return this.entry.restore(null, null, this);
    }
}
