/*
 * Keeps the suspended state of EosDataRequestHelper.requestData. The connector, provider data and
 * provider id fields carry values across its suspension points. invokeSuspend stores the result
 * and re-enters requestData with this object.
 */
package talnolor;

import de.talnolor.ticketing.TicketEosConnector;
import de.talnolor.ticketing.web.ProviderJsonData;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.ticketing.web.EosDataRequestHelper", f = "EosDataRequestHelper.kt", l = {72, 211}, m = "requestData")
public final class EosRequestContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public TicketEosConnector connector;
    public ProviderJsonData providerData;
    public String providerId;
    public final EosDataRequestHelper helper;

    public EosRequestContinuation(final EosDataRequestHelper helper, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.helper = helper;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label marks a resumption rather than a first call to requestData.
        this.label |= Integer.MIN_VALUE;
        return this.helper.requestData(null, null, this);
    }
}
