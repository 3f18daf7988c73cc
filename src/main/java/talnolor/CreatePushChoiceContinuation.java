/*
 * Keeps the suspended state of ConnectionDetailsFragment's menu-entry builder. Its fields keep the
 * request, detail, choice list, context and config across a suspension. invokeSuspend stores the
 * incoming result and re-enters buildMenuEntries with this object.
 */
package talnolor;

import android.content.Context;

import de.talnolor.app.MainConfig;
import de.talnolor.data.PushAbo;
import de.talnolor.model.Connection;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.ui.planner.screen.ConnectionDetailsScreen", f = "ConnectionDetailsScreen.kt", l = 1906, m = "createPushChoiceList")
public final class CreatePushChoiceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public PushAbo request;
    public Connection detail;
    public ArrayList choices;
    public Context context;
    public MainConfig connection;
    public final ConnectionDetailsFragment owner;

    public CreatePushChoiceContinuation(final ConnectionDetailsFragment owner, final ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        // On resume, the method takes its data from this object's fields rather than from its
        // arguments.
        return ConnectionDetailsFragment.Companion.buildMenuEntries(this.owner, null, this);
    }
}
