/*
 * Forwards clicks to the panel's listener as onAction.
 */
package talnolor;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final ActionPanelView owner;

    public CallbackClickListener(ActionPanelView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set or cleared later takes effect; a null
        // listener makes the click do nothing.
        ActionPanel.Listener listener = this.owner.listener;
        if (listener != null) {
            listener.onAction();
        }
    }
}
