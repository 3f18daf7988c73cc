/*
 * Continuation frame for ConfigSync's suspending configure call. When resumed, it stores the
 * result, marks its state and calls configure again with itself as the continuation. The context
 * and client fields are there for configure to keep its values across suspension.
 */
package talnolor;

import android.content.Context;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "de.talnolor.net.TalnolorServerInfoRequest",
        f = "TalnolorServerInfoRequest.kt",
        l = {26},
        m = "configure-0E7RQCE"
)
public final class ServerInfoConfigureContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public Context context;
    public SearchRequestConfig client;
    public final ConfigSync service;

    public ServerInfoConfigureContinuation(ConfigSync service, ContinuationImpl continuation2) {
        super(continuation2);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the frame as resumed. For example, state 1 becomes
        // 0x80000001.
        this.state |= Integer.MIN_VALUE;
        Object result = this.service.configure((Context)null, (SearchRequestConfig)null, this);
        // A suspension marker passes through unchanged; any other result is the boxed Result itself.
        return result;
    }
}
