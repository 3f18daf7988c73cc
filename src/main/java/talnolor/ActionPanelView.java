package talnolor;

import android.content.Context;
import android.widget.FrameLayout;

/** The view of an {@link ActionPanel}; its action goes to {@link #listener}. */
public class ActionPanelView extends FrameLayout {
    public ActionPanel.Listener listener;

    public ActionPanelView(Context context) {
        super(context);
    }
}
