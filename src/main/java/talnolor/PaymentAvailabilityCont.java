/*
 * Continuation state for the suspending PaymentUtils.testPaymentAvailable, keeping the block, the
 * last result and a label between suspensions.
 */
package talnolor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "de.talnolor.ticketing.web.PaymentUtils", f = "PaymentUtils.kt", l = {17, 21}, m = "testPaymentAvailable")
public final class PaymentAvailabilityCont extends ContinuationImpl {
    public Function2 block;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label, then calls testPaymentAvailable again with this continuation
        // and null for its other arguments.
        this.label |= 0x80000000;
        return PaymentUtils.testPaymentAvailable(null, null, null, null, this);
    }

    public PaymentAvailabilityCont() {
        super(null);
        throw null;
    }

    public PaymentAvailabilityCont(Continuation completion) {
        // completion is the caller's continuation, resumed when the call finishes.
        super(completion);
    }
}
