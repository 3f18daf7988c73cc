/*
 * Keeps the suspended state of PushLine.prolongSubscriptions. invokeSuspend stores the result and
 * re-enters that method with this object.
 */
package talnolor;

import de.talnolor.notification.net.PushLine;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.notification.net.PushLine", f = "PushLine.kt", l = 29, m = "prolongSubscriptions")
public final class PushLineContinuation extends ContinuationImpl {
    /**
     * Holds the loop's iterator across a suspension, so iteration resumes where it stopped.
     */
    public Iterator iterator;
    public Object result;
    public int label;
    public final PushLine owner;

    public PushLineContinuation(final PushLine owner, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.prolongSubscriptions(null, this);
    }
}
