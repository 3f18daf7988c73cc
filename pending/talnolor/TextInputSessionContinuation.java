package talnolor;

@DebugMetadata(c="androidx.compose.ui.platform.ChainedPlatformTextInputInterceptor", f="PlatformTextInputModifierNode.kt", l={219}, m="textInputSession")
public final class TextInputSessionContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChainedPlatformTextInputInterceptor interceptor;

    // The completion is passed up before the interceptor is stored.
    public TextInputSessionContinuation(ChainedPlatformTextInputInterceptor interceptor, ContinuationImpl completion) {
        super(completion);
        this.interceptor = interceptor;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit marks this frame as resumed, so the call reuses it; the call's
        // result is returned to the caller.
        this.label |= Integer.MIN_VALUE;
        return this.interceptor.textInputSession(null, null, this);
    }
}
