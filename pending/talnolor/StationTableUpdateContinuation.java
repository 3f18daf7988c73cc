package talnolor;

import android.widget.RemoteViews;

@nd2(c = "de.talnolor.widget.StationTableWidgetUpdater", f = "StationTableWidgetUpdater.kt", l = {62}, m = "updateContent")
public final class StationTableUpdateContinuation extends l02 {
    public final StationTableWidgetUpdater this$0;
    public RemoteViews remoteViews;
    public Object result;
    public int label;

    public StationTableUpdateContinuation(StationTableWidgetUpdater stationTableWidgetUpdater, l02 continuation) {
        super(continuation);
        this.this$0 = stationTableWidgetUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells updateContent that it is resuming this continuation and not
        // starting a new call.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null because on resume the saved state comes from this
        // continuation.
        return this.this$0.updateContent(null, this);
    }
}
