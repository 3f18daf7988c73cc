/*
 * Forwards every view-tree scroll change to the captured AndroidComposeView by calling
 * updatePositionCacheAndDispatch on it; the listener keeps no state of its own.
 */
package talnolor;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
    public final AndroidComposeView view;

    public ScrollChangedListener(AndroidComposeView androidComposeView) {
        this.view = androidComposeView;
    }

    @Override
    public final void onScrollChanged() {
        this.view.updatePositionCacheAndDispatch();
    }
}
