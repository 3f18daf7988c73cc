package talnolor;

@DebugMetadata(c="de.talnolor.app.dataflow.objectcache.ExternallyCachedBundleEntry", f="ExternallyCachedBundleEntry.kt", l={133, 58}, m="restore")
public final class ExternallyCachedRestoreContinuation<T>
extends ContinuationImpl {
    public Object value;
    public Object bundle;
    public Object cached;
    public Object result;
    public int label;
    public final ExternallyCachedBundleEntry entry;

    // The entry is stored before the completion is passed up, so invokeSuspend can always reach
    // it.
    public ExternallyCachedRestoreContinuation(ExternallyCachedBundleEntry entry, ContinuationImpl completion) {
        this.entry = entry;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks this frame as resumed, so restore reuses it and its saved
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.entry.restore(null, null, this);
    }
}
