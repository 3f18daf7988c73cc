package talnolor;

import android.window.OnBackInvokedCallback;

/**
 * Bridges the platform back callback to the app's back handler.
 */
public final class BackInvocationHandler implements OnBackInvokedCallback {
    public final BackPressHandler handler;

    public BackInvocationHandler(BackPressHandler handler) {
        this.handler = handler;
    }

    /**
     * Every back invocation is handed to the handler unchanged.
     */
    public final void onBackInvoked() {
        this.handler.handleBackPressed();
    }
}
