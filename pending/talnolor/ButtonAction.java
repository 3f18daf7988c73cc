package talnolor;

import android.content.Context;

/**
 * kind 0 shows a fixed toast with a Context payload; any other kind runs the payload action and
 * returns its result.
 */
public final class ButtonAction implements Callback {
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
                ToastHelper.show(context, "Button clicked");
                return Unit.INSTANCE;
            default: {
                Object block = this.payload;
                return ((PendingAction.Invocable) block).execute();
            }
        }
    }
}
