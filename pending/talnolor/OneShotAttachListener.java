/*
 * Removes itself on the first attach of a view, then hands that view to
 * ViewCompatRegistry.attachTracker, so tracking runs once per registration; detaching does
 * nothing.
 */
package talnolor;

import android.view.View;

import java.util.WeakHashMap;

public final class OneShotAttachListener
implements View.OnAttachStateChangeListener {
    @Override
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener)this);
        WeakHashMap<View, ViewAnimator> animators = ViewCompatRegistry.animators;
        ViewCompatRegistry.attachTracker.track(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
