/*
 * Suspension state for LogOverviewAdapter.updateTree. It holds the adapter along with fields for a
 * node, a key, a key array, an index and a count that are kept across suspension. invokeSuspend
 * stores the resumed value and re-enters updateTree with this object.
 */
package talnolor;

import de.talnolor.app.debug.LogOverviewAdapter;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.app.debug.LogOverviewAdapter", f = "LogOverviewAdapter.kt", l = 91, m = "updateTree")
public final class UpdateTreeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LogOverviewAdapter adapter;
    public LogOverviewAdapter.Node node;
    public String key;
    public String[] keys;
    public int index;
    public int count;

    public UpdateTreeContinuation(LogOverviewAdapter adapter, ContinuationImpl completion) {
        super(completion);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume, so updateTree reuses this continuation rather than
        // wrapping it again.
        this.label |= Integer.MIN_VALUE;
        return LogOverviewAdapter.updateTree(this.adapter, null, this);
    }
}
