/*
 * Keeps the suspended state of the entitlement repository's submit call and resumes it. The resume
 * value goes into data, the label gets its resume flag, and submit is called again with this
 * continuation.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.data.ticketing.EntitlementRepository", f = "EntitlementRepository.kt", l = {59, 38}, m = "submit")
public final class EntitlementSubmitContinuation extends ContinuationImpl
{
    public TicketEntitlement repository;
    public Object result, data;
    public int label;
    public final de.talnolor.data.ticketing.EntitlementRepository source;

    public EntitlementSubmitContinuation(de.talnolor.data.ticketing.EntitlementRepository source, ContinuationImpl continuation)
    {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.data = result;
        // The sign bit marks a resume, so submit reuses this object instead of wrapping a new one.
        this.label |= Integer.MIN_VALUE;
        return this.source.submit(null, this);
    }
}
