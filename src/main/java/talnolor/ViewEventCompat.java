package talnolor;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

public class ViewEventCompat extends View.AccessibilityDelegate {
    public static boolean nativeEventEnabled = true;

    @Override
    @SuppressLint("NewApi")
    public void sendAccessibilityEvent(View view, int i) {
        // API 28, and devices lacking the hidden method, go through the superclass.
        if (Build.VERSION.SDK_INT == 28 || !nativeEventEnabled) {
            super.sendAccessibilityEvent(view, i);
        } else if (nativeEventEnabled) {
            try {
                Api.sendEvent(view, i);
            } catch (NoSuchMethodError unused) {
                // The flag is static, so after one failure no instance retries. Events on non-28
                // devices then go through the superclass.
                nativeEventEnabled = false;
                super.sendAccessibilityEvent(view, i);
            }
        }
    }

    public static final class Api {
        public static void sendEvent(View view, int i) {
            HiddenViewApi.send(i, view);
        }
    }
}
