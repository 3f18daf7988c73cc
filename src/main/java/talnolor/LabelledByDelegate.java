/*
 * Accessibility delegate that, after the default node setup, names the owner's input edit text as
 * the label of the host view.
 */
package talnolor;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class LabelledByDelegate extends View.AccessibilityDelegate {
    public final LabelledInputHost owner;

    public LabelledByDelegate(LabelledInputHost owner) {
        this.owner = owner;
    }

    @Override // android.view.View.AccessibilityDelegate
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText editText = this.owner.inputViews.inputEditText;
        // Without an edit text, the node keeps its default labelling.
        if (editText != null) {
            info.setLabeledBy(editText);
        }
    }
}
