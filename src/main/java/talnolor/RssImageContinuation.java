/*
 * Holds the suspension state for a downloadRssImage call. Each resume stores the incoming result,
 * sets the sign bit of label and re-enters downloadRssImage with null arguments and this
 * continuation.
 */
package talnolor;

import de.talnolor.data.rss.RssRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.data.rss.RssRepository", f = "RssRepository.kt", l = 264, m = "downloadRssImage")
public final class RssImageContinuation extends ContinuationImpl {
    public final RssRepository repository;

    public int label;
    public Object result;


    public RssImageContinuation(RssRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Whatever downloadRssImage returns, including a suspension marker, is passed straight
        // back to the caller.
        return RssRepository.downloadRssImage(this.repository, null, null, this);
    }
}
