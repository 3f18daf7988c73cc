package talnolor;

import android.content.Context;

/**
 * kind 0 shows a fixed toast, and payload must then be a Context.
 */
public final class ClickAction implements Callback {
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
                ToastHelper.show(context, "Switch!");
                return Unit.INSTANCE;
        }
        ((Callback) this.payload).invoke();
        return Unit.INSTANCE;
    }
}
