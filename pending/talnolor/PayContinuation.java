package talnolor;

/**
 * State machine for a suspended pay call; the label records where execution resumes.
 */
@CoroutineDebugInfo(
        c = "de.talnolor.ticketing.web.PaymentUtils",
        f = "PaymentUtils.kt",
        l = {34, 38},
        m = "pay"
)
public final class PayContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public PayHandler outerContinuation;

    public PayContinuation() {
        super((ContinuationFrame) null);
        throw null;
    }

    public PayContinuation(ContinuationFrame completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        result = outcome;
        // Setting the sign bit marks this call as a resumption, so pay continues from the saved
        // label.
        label |= Integer.MIN_VALUE;
        return PaymentFacade.pay(null, null, null, null, null, null, this);
    }
}
