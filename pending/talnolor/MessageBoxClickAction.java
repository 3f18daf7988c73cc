package talnolor;

import android.content.Context;

/**
 * Records a tracking event when the message box is clicked.
 */
public final class MessageBoxClickAction implements Callback {
    public final Context context;

    public MessageBoxClickAction(Context context) {
        this.context = context;
    }

    @Override
    public Object invoke() {
        Tracking.track(context, "message box clicked");
        return Unit.INSTANCE;
    }
}
