/*
 * Resumption point for PushManager.addRssFeed. The context, feedUrl, flag and label fields keep
 * that call's progress between suspensions, and invokeSuspend re-enters it with this continuation.
 */
package talnolor;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.net.TalnolorSubscriptionRequest", f = "TalnolorSubscriptionRequest.kt", l = {450, 451, 459}, m = "addRSSFeed")
public final class AddRssFeedContinuation extends ContinuationImpl {
    public Context context;
    public String feedUrl;
    public boolean flag;
    public Object result;
    public int label;
    public final PushManager request;

    public AddRssFeedContinuation(PushManager request, ContinuationImpl continuation) {
        super(continuation);
        this.request = request;
    }

    @Override
    public final Object invokeSuspend(Object result) throws PushException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Re-entry passes null, null and false together with this continuation; any PushException
        // from addRssFeed propagates to the resumer.
        return this.request.addRssFeed(null, null, false, this);
    }
}
