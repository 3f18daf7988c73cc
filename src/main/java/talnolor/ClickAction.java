/*
 * Zero-argument callback. Kind 0 shows a "Switch!" toast with the payload as the Context; other
 * kinds invoke the payload as a Function0.
 */
package talnolor;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClickAction implements Function0 {
    public final int kind;
    public final Object payload;

    public ClickAction(final int kind, final Object payloadParam) {
        this.kind = kind;
        this.payload = payloadParam;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.payload;
                ToastUtils.show(context, "Switch!");
                return Unit.INSTANCE;
        }
        ((Function0) this.payload).invoke();
        // The block's own result is discarded, so every kind returns Unit.
        return Unit.INSTANCE;
    }
}
