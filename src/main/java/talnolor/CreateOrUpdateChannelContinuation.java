/*
 * Resumption state for the suspending createOrUpdateChannel of CloudPushRegistrationHandler,
 * holding the handler, a saved channel id, the last result and a label. invokeSuspend re-enters
 * that function with this continuation, passing null and false for the other arguments.
 */
package talnolor;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "de.talnolor.notification.registration.CloudPushRegistrationHandler", f = "CloudPushRegistrationHandler.kt", l = {67, 69}, m = "createOrUpdateChannel")
public final class CreateOrUpdateChannelContinuation extends ContinuationImpl {
    public String channelId;
    public Object result;
    public int labelState;
    public final CloudPushRegistrationHandler handler;

    public CreateOrUpdateChannelContinuation(final CloudPushRegistrationHandler handler, final ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit follows the Kotlin coroutine convention that tells the suspend
        // function it is being resumed with this object rather than called fresh.
        this.labelState |= Integer.MIN_VALUE;
        return this.handler.createOrUpdateChannel(null, null, null, false, this);
    }
}
