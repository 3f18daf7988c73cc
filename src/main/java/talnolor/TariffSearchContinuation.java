/*
 * Keeps the suspended state of the tariff search service's request call. Each resume stores the
 * value, sets the resume flag and calls tariffSearchRequest again with this continuation.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.hci.service.HciTariffSearchService", f = "HciTariffSearchService.kt", l = 21, m = "tariffSearchRequest")
public final class TariffSearchContinuation extends ContinuationImpl
{
    public final HciTariffSearchService service;
    public Object result;
    public int label;

    public TariffSearchContinuation(HciTariffSearchService service, ContinuationImpl continuation)
    {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // The sign bit marks a resume, so the callee reuses this object.
        this.label |= Integer.MIN_VALUE;
        return this.service.tariffSearchRequest(null, this);
    }
}
