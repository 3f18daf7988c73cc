/*
 * Holds the state of a suspended show call on the ticket fetcher factory: the resume result, an
 * activity kept across suspension, and a label recording where to continue.
 */
package talnolor;

import android.app.Activity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.ticketing.web.TicketFetcherFactory", f = "TicketFetcherFactory.kt", l = {66}, m = "show")
public final class ShowTicketContinuation extends ContinuationImpl {
    public Activity activity;
    public final TicketFetcherFactory factory;
    public Object result;
    public int label;

    public ShowTicketContinuation(TicketFetcherFactory ticketFetcherFactory, ContinuationImpl completion) {
        super(completion);
        factory = ticketFetcherFactory;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks the label before show is entered again with this
        // continuation.
        label |= Integer.MIN_VALUE;
        return factory.show(null, null, this);
    }
}
