package talnolor;

import de.talnolor.utils.livedata.Event;

@nd2(c = "de.talnolor.data.rss.RssRepository$hasNews$2", f = "RssRepository.kt", l = {}, m = "invokeSuspend")
public final class RssNewsContinuation extends q4c implements q54 {
    public final String $key;
    public Object L$0;

    public RssNewsContinuation(String str, j02<? super RssNewsContinuation> continuation) {
        super(2, (j02) continuation);
        this.$key = str;
    }

    @Override
    public final j02<c5d> create(Object obj, j02<?> continuation) {
        RssNewsContinuation rssNewsContinuation = new RssNewsContinuation(this.$key, (j02) continuation);
        // The event is kept here because invokeSuspend reads it from this field.
        rssNewsContinuation.L$0 = obj;
        return (j02) rssNewsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RssNewsContinuation) (Object) create((Event) obj, (j02) obj2)).invokeSuspend(c5d.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        h42 coroutineSingletons = h42.COROUTINE_SUSPENDED;
        bra.b(obj);
        // Consuming the event for the key means it is reported only once; any update other than
        // None counts as news.
        return Boolean.valueOf(!((de.talnolor.data.rss.RssUpdate) ((Event) this.L$0).consume(this.$key) instanceof de.talnolor.data.rss.RssUpdate.None));
    }
}
