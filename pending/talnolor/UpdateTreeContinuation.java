package talnolor;

/**
 * Holds local state of updateTree across suspension points.
 */
@DebugMetadata(c = "de.talnolor.app.debug.LogOverviewAdapter", f = "LogOverviewAdapter.kt", l = 91, m = "updateTree")
public final class UpdateTreeContinuation extends Continuation2 {
    public Object result;
    public int label;
    public final LogOverviewAdapter adapter;
    public LogOverviewAdapter.Node node;
    public String key;
    public String[] keys;
    public int index;
    public int count;

    public UpdateTreeContinuation(LogOverviewAdapter adapter, Continuation2 completion) {
        super(completion);
        this.adapter = adapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells updateTree it is being resumed rather than called fresh.
        this.label |= Integer.MIN_VALUE;
        return LogOverviewAdapter.updateTree(this.adapter, null, this);
    }
}
