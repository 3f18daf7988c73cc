package talnolor;

import android.content.Context;

import de.talnolor.data.Abo;
import de.talnolor.model.Connection;

import java.util.ArrayList;

@DebugMetadata(c = "de.talnolor.ui.planner.screen.ConnectionDetailsScreen", f = "ConnectionDetailsScreen.kt", l = 1906, m = "createPushChoiceList")
public final class CreatePushChoiceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public Abo request;
    public Connection detail;
    public ArrayList choices;
    public Context context;
    public AppConfig2 connection;
    public final ConnectionDetailsScreen owner;

    public CreatePushChoiceContinuation(final ConnectionDetailsScreen owner, final ContinuationImpl continuationImpl) {
        this.owner = owner;
        super(continuationImpl);
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ConnectionDetailsScreen.createPushChoiceList(this.owner, null, this);
    }
}
