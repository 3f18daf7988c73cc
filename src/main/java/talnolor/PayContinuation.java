/*
 * Continuation state for the suspending PaymentUtils.pay, keeping the latest result, a label and
 * the outer continuation. On resumption invokeSuspend stores the outcome, sets the sign bit of
 * label and calls pay again with null arguments and itself, so pay continues from the state saved
 * here.
 */
package talnolor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "de.talnolor.ticketing.web.PaymentUtils",
        f = "PaymentUtils.kt",
        l = {34, 38},
        m = "pay"
)
public final class PayContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Continuation outerContinuation;

    public PayContinuation() {
        super((Continuation) null);
        throw null;
    }

    public PayContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        label |= Integer.MIN_VALUE;
        return PaymentUtils.pay(null, null, null, null, null, null, this);
    }
}
