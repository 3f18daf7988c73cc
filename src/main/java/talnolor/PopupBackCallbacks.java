/*
 * Adds and removes a platform back callback on the dispatcher found for a popup layout. Both calls
 * do nothing when the callback is null or no dispatcher is found.
 */
package talnolor;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.compose.ui.window.PopupLayout;

public final class PopupBackCallbacks {

    public static final void registerBackCallback(PopupLayout popupLayout, OnBackInvokedCallback backCallback) {
        OnBackInvokedDispatcher onBackInvokedDispatcher;
        if (backCallback == null || (onBackInvokedDispatcher = popupLayout.findOnBackInvokedDispatcher()) == null) {
            return;
        }
        // The first argument is the dispatcher priority; unregistering must later pass this same
        // callback object.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, backCallback);
    }

    public static final void unregisterBackCallback(PopupLayout popupLayout, OnBackInvokedCallback backCallback) {
        OnBackInvokedDispatcher onBackInvokedDispatcher;
        if (backCallback == null || (onBackInvokedDispatcher = popupLayout.findOnBackInvokedDispatcher()) == null) {
            return;
        }
        onBackInvokedDispatcher.unregisterOnBackInvokedCallback(backCallback);
    }
}
