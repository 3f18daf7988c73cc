package talnolor;

@DebugMetadata(c = "de.talnolor.hci.service.HciSubscriptionService", f = "HciSubscriptionService.kt", l = 248, m = "subscrChannelUpdateRequestForPause")
public final class SubscriptionPauseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HciSubscriptionService owner;

    public SubscriptionPauseContinuation(final HciSubscriptionService owner, final ContinuationImpl continuationImpl) {
        this.owner = owner;
        super(continuationImpl);
    }

    @Override
    public Object invokeSuspend(final Object result) throws RequestFailedException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.subscrChannelUpdateRequestForPause(null, null, this);
    }
}
