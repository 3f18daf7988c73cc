package talnolor;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * What a view does when it sends an accessibility event itself, without asking its delegate: the
 * event goes out only while accessibility is enabled.
 */
public final class HiddenViewApi {
    private HiddenViewApi() {
    }

    public static void send(int eventType, View view) {
        AccessibilityManager manager =
                (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager != null && manager.isEnabled()) {
            view.sendAccessibilityEventUnchecked(AccessibilityEvent.obtain(eventType));
        }
    }
}
