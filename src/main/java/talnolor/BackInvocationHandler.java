package talnolor;

import android.window.OnBackInvokedCallback;

/**
 * Bridges the platform back callback to the back handler function.
 */
public final class BackInvocationHandler implements OnBackInvokedCallback {
    public final kotlin.jvm.functions.Function0<?> handler;

    public BackInvocationHandler(kotlin.jvm.functions.Function0<?> handler) {
        this.handler = handler;
    }

    /**
     * Every back invocation is handed to the handler unchanged.
     */
    public final void onBackInvoked() {
        this.handler.invoke();
    }
}
