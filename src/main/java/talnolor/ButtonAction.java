/*
 * Zero-argument callback chosen by kind. Kind 0 shows a "Button clicked" toast with the payload as
 * the Context; every other kind invokes the payload as a Function0.
 */
package talnolor;

import android.content.Context;
import de.talnolor.utils.UiUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ButtonAction implements Function0 {
    public final int kind;
    public final Object payload;

    public ButtonAction(final int kind, final Object payloadParam) {
        this.kind = kind;
        this.payload = payloadParam;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.payload;
                UiUtils.showToast(context, "Button clicked");
                return Unit.INSTANCE;
            default: {
                Object block = this.payload;
                // This returns the block's own result, while kind 0 returns Unit. A payload of the
                // wrong type fails with ClassCastException.
                return ((Function0) block).invoke();
            }
        }
    }
}
