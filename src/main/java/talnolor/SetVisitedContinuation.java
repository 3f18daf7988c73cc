/*
 * Holds the suspension state of RssRepository's setVisited across resumes. On resume,
 * invokeSuspend stores the incoming result and sets the sign bit of labelIndex. It then calls
 * markAsRead again with itself, so the repository continues from the saved label. The tempResult
 * and visitedItem fields carry values across the suspension.
 */
package talnolor;

import de.talnolor.data.rss.RssRepository;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import de.talnolor.data.rss.RssItem;

/**
 * Continuation used by {@link RssRepository#setVisited}.
 *
 * @see RssRepository
 */
@DebugMetadata(c = "de.talnolor.data.rss.RssRepository", f = "RssRepository.kt", l = {320, 54, 55}, m = "setVisited")
public final class SetVisitedContinuation extends ContinuationImpl {
    public final RssRepository repository;
    public int labelIndex;
    public Object result;
    public Object tempResult;
    public RssItem visitedItem;

    public SetVisitedContinuation(RssRepository rssRepository, Continuation completion) {
        super(completion);
        this.repository = rssRepository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the sign bit so the callee sees this call as a resume, not a fresh call.
        this.labelIndex |= Integer.MIN_VALUE;
        return this.repository.markAsRead(null, this);
    }
}
