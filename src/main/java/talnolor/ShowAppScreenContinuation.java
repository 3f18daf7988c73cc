/*
 * Suspension state for LinkUtils.showAppScreen. It stores the controller, the last resumed result
 * and a label between suspensions. invokeSuspend records the result and re-enters showAppScreen
 * with itself.
 */
package talnolor;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.android.utils.spf.LinkUtilsKt", f = "LinkUtils.kt", l = {62}, m = "showAppScreen")
public final  class ShowAppScreenContinuation extends ContinuationImpl {
    public MapContextHolder controller;
    public Object result;
    public int label;

    // Not meant to be called; always fails.
    public ShowAppScreenContinuation() {
        super(null);
        throw null;
    }

    public ShowAppScreenContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before re-entering, and the call passes null arguments with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return LinkUtils.showAppScreen(null, null, null, null, this);
    }
}
