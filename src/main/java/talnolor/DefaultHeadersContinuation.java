/*
 * Resumption state for SpfService.defaultHeaders, with slots L$0 and L$1 typed for a service and a
 * request builder, plus the last result and a label. invokeSuspend stores the result and re-enters
 * defaultHeaders with the service and this continuation, passing null for the remaining argument.
 */
package talnolor;

import io.ktor.client.request.HttpRequestBuilder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.spf.service.SpfService", f = "SpfService.kt", l = {354}, m = "defaultHeaders")
public final class DefaultHeadersContinuation extends ContinuationImpl {
    public SpfService L$0;
    public HttpRequestBuilder L$1;
    public Object result;
    public int labelState;
    public final SpfService service;

    public DefaultHeadersContinuation(final SpfService service, final ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells defaultHeaders it is resuming with this object rather than starting.
        this.labelState |= Integer.MIN_VALUE;
        return SpfService.defaultHeaders(this.service, null, this);
    }
}
