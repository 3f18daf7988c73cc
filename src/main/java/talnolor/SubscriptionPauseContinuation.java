/*
 * Keeps the suspended state of HciSubscriptionService.subscrChannelUpdateRequestForPause.
 * invokeSuspend stores the result and re-enters that method with this object, and a failed request
 * surfaces as RequestFailedException.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.hci.service.HciSubscriptionService", f = "HciSubscriptionService.kt", l = 248, m = "subscrChannelUpdateRequestForPause")
public final class SubscriptionPauseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final HciSubscriptionService owner;

    public SubscriptionPauseContinuation(final HciSubscriptionService owner, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) throws RequestFailedException {
        this.result = result;
        // The sign bit in label marks a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.subscrChannelUpdateRequestForPause(null, null, this);
    }
}
