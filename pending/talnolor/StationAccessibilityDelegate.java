package talnolor;

import android.view.View;

public final class StationAccessibilityDelegate extends AccessibilityDelegateBase {
    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper accessibilityNodeInfo) {
        this.delegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo.nodeInfo);
        // The content description is cleared after the base delegate fills in the node.
        accessibilityNodeInfo.setContentDescription(null);
    }
}
