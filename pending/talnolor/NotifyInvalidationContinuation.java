/*
 * Resumption point for TriggerBasedInvalidationTracker.notifyInvalidation. The owner, state and
 * label fields carry that call's progress between suspensions, and each resume feeds the delivered
 * result back into it.
 */
package talnolor;

@DebugMetadata(c = "androidx.room.TriggerBasedInvalidationTracker", f = "InvalidationTracker.kt", l = 412, m = "notifyInvalidation")
public final class NotifyInvalidationContinuation extends ContinuationImpl {
    public TriggerBasedInvalidationTracker owner;
    public InvalidationState state;
    public Object result;
    public int label;
    public final TriggerBasedInvalidationTracker tracker;

    public NotifyInvalidationContinuation(TriggerBasedInvalidationTracker triggerBasedInvalidationTracker, ContinuationImpl continuation) {
        super(continuation);
        this.tracker = triggerBasedInvalidationTracker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit of label marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return TriggerBasedInvalidationTracker.notifyInvalidation(this.tracker, this);
    }
}
