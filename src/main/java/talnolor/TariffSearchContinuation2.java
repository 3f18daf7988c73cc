/*
 * Keeps the suspended state of the tariff repository's search call. Each resume stores the value,
 * sets the resume flag and calls search again with this continuation.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "de.talnolor.data.request.tariff.TariffRepository", f = "TariffRepository.kt", l = 21, m = "search-gIAlu-s")
public final class TariffSearchContinuation2 extends ContinuationImpl
{
    public final TariffRepository repository;
    public Object result;
    public int label;

    public TariffSearchContinuation2(TariffRepository repository, ContinuationImpl continuation)
    {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object result_ = this.repository.search(null, this);
        // The suspension marker is passed through unwrapped so the caller still sees the
        // suspension; any other value is wrapped in Result.
        if (result_ == CoroutineSingletons.COROUTINE_SUSPENDED)
        {
            return result_;
        }
        return new Result(result_);
    }
}
