/*
 * Casts an object to OnBackInvokedCallback; any other type throws ClassCastException.
 */
package talnolor;

import android.window.OnBackInvokedCallback;

public final class BackCallbackCasts {
    public static OnBackInvokedCallback asCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}
