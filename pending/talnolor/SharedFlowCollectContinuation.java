/*
 * Holds the suspended state of collecting a shared flow. The fields keep the subscriber job, flow,
 * slot, collector, last resume value and state label, and each resume re-enters the flow's collect
 * routine with this object.
 */
package talnolor;

@DebugMetadata(c = "kotlinx.coroutines.flow.SharedFlowImpl", f = "SharedFlow.kt", l = {387, 394, 397}, m = "collect$suspendImpl")
public final class SharedFlowCollectContinuation<T> extends ContinuationImpl
{
    public final SharedFlowImpl<T> sharedFlow;
    public Job subscriber;
    public SharedFlowImpl flow;
    public SharedFlowSlot slot;
    public Collector2 collector;
    public Object data;
    public int label;

    public SharedFlowCollectContinuation(SharedFlowImpl<T> sharedFlow, Continuation<? super SharedFlowCollectContinuation> continuation)
    {
        super((Continuation) continuation);
        this.sharedFlow = sharedFlow;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.data = result;
        // Setting the sign bit marks the call as a resume, so the callee reuses this continuation
        // instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        SharedFlowImpl.collect$suspendImpl(this.sharedFlow, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
