/*
 * Continuation for the suspend function saveEntitlementMetadata of EntitlementRepository. It keeps
 * that function's saved state, entitlement and resume value between suspensions, and on resume
 * calls the function again with itself.
 */
package talnolor;

import de.talnolor.data.ticketing.EntitlementMeta;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.data.ticketing.EntitlementRepository", f = "EntitlementRepository.kt", l = {59, 26}, m = "saveEntitlementMetadata")
public final class EntitlementMetadataContinuation extends ContinuationImpl {

    public Object savedState;

    public EntitlementMeta entitlement;

    public Object result;

    public int labelBits;

    public final de.talnolor.data.ticketing.EntitlementRepository repository;

    public EntitlementMetadataContinuation(de.talnolor.data.ticketing.EntitlementRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of labelBits before re-entering; the first argument is null, and the
        // state is read from this object's fields.
        this.labelBits |= Integer.MIN_VALUE;
        return this.repository.saveEntitlementMetadata(null, this);
    }
}
