/*
 * Click listener tied to one index: it reports that index to the PopupIndexListener and then
 * dismisses the popup.
 */
package talnolor;

import android.view.View;
import android.widget.PopupWindow;

public final class PopupDismissClickListener implements View.OnClickListener {
    public final PopupIndexListener listener;
    public final int index;
    public final PopupWindow popup;

    public PopupDismissClickListener(PopupIndexListener listener, int index, PopupWindow popup) {
        this.listener = listener;
        this.index = index;
        this.popup = popup;
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before dismiss, so the popup is still showing while it runs. If the
        // listener throws, dismiss is never reached.
        this.listener.onIndexSelected(this.index);
        this.popup.dismiss();
    }
}
