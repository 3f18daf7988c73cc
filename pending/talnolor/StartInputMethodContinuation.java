/*
 * Suspend-call frame for AndroidPlatformTextInputSession.startInputMethod, keeping the resume
 * value in result and the resume point in label.
 */
package talnolor;

@DebugMetadata(c="androidx.compose.ui.platform.AndroidPlatformTextInputSession", f="AndroidPlatformTextInputSession.android.kt", l={71}, m="startInputMethod")
public final class StartInputMethodContinuation
extends ContinuationImpl {
    public Object result;
    public int label;
    public final AndroidPlatformTextInputSession session;

    public StartInputMethodContinuation(AndroidPlatformTextInputSession session, ContinuationImpl completion) {
        this.session = session;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit tells startInputMethod, called again with a null argument and this frame,
        // that it is resuming; the frame then reports suspension whatever that call returned.
        this.label |= Integer.MIN_VALUE;
        this.session.startInputMethod(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
