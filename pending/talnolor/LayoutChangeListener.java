/*
 * Forwards each global layout pass of the observed view tree to the held compose view's k0 method.
 */
package talnolor;

import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.AndroidComposeView;

public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final AndroidComposeView view;

    public LayoutChangeListener(AndroidComposeView view)
    {
        this.view = view;
    }

    @Override
    public final void onGlobalLayout()
    {
        view.k0();
    }
}
