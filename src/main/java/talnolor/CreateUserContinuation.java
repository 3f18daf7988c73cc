/*
 * Continuation state for PushManager.createUser: it keeps the resumed result and a label, and
 * re-enters createUser with itself.
 */
package talnolor;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.net.TalnolorSubscriptionRequest", f = "TalnolorSubscriptionRequest.kt", l = {228, 229, 230}, m = "createUser")
public final class CreateUserContinuation extends ContinuationImpl {
    public Context savedContext;
    public boolean savedFlag;
    public int label;
    public Object result;

    public CreateUserContinuation(Continuation j) {
        super(j);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags a resume, so the re-entered call reuses this continuation
        // instead of creating a new one.
        this.label |= Integer.MIN_VALUE;
        // Whatever createUser returns, including a suspension marker, goes straight back to the
        // coroutine machinery.
        return PushManager.INSTANCE.createUser(null, false, this);
    }
}
