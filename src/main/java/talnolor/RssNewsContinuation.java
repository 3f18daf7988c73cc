/*
 * Suspend lambda that consumes the Event entry for $key and returns whether the consumed RssUpdate
 * is anything other than RssUpdate.None. It has no suspension point, so it completes in one step.
 */
package talnolor;

import de.talnolor.utils.livedata.Event;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "de.talnolor.data.rss.RssRepository$hasNews$2", f = "RssRepository.kt", l = {}, m = "invokeSuspend")
public final class RssNewsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;
    public Object L$0;

    public RssNewsContinuation(String str, Continuation<? super RssNewsContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.$key = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call gets a fresh instance carrying the same key, with the event stored in L$0.
        RssNewsContinuation rssNewsContinuation = new RssNewsContinuation(this.$key, (Continuation) continuation);
        rssNewsContinuation.L$0 = obj;
        return (Continuation) rssNewsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a new frame per call, so concurrent calls share no state.
        return ((RssNewsContinuation) (Object) create((Event) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null from consume is not an instance of None, so it yields true.
        return Boolean.valueOf(!((de.talnolor.data.rss.RssUpdate) ((Event) this.L$0).consume(this.$key) instanceof de.talnolor.data.rss.RssUpdate.None));
    }
}
