package talnolor;

@DebugMetadata(c="androidx.compose.ui.platform.ChainedPlatformTextInputInterceptor", f="PlatformTextInputModifierNode.kt", l={219}, m="textInputSession")
public final class TextInputSessionContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChainedPlatformTextInputInterceptor interceptor;

    // The interceptor is stored before the completion is passed up.
    public TextInputSessionContinuation(ChainedPlatformTextInputInterceptor interceptor, ContinuationImpl completion) {
        this.interceptor = interceptor;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks this frame as resumed, so the call reuses it; the result
        // comes through the continuation.
        this.label |= Integer.MIN_VALUE;
        this.interceptor.textInputSession(null, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
