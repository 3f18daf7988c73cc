/*
 * Continuation frame holding the widget updater, its RemoteViews, the last result and a label.
 * invokeSuspend stores the result in result, sets the top bit of label, and calls this$0.loadData
 * again with null and this frame.
 */
package talnolor;

import android.widget.RemoteViews;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.widget.StationTableWidgetUpdater", f = "StationTableWidgetUpdater.kt", l = {62}, m = "updateContent")
public final class StationTableUpdateContinuation extends ContinuationImpl {
    public final StationTableWidget this$0;
    public RemoteViews remoteViews;
    public Object result;
    public int label;

    public StationTableUpdateContinuation(StationTableWidget stationTableWidgetUpdater, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = stationTableWidgetUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing with Integer.MIN_VALUE keeps the lower bits of label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadData(null, this);
    }
}
