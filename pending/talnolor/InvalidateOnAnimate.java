/*
 * On each animation frame, invalidates the parent of the content view reached through the
 * callback's enclosing object, so that parent redraws while the animation runs.
 */
package talnolor;

import android.animation.ValueAnimator;
import android.view.View;

public final class InvalidateOnAnimate implements ValueAnimator.AnimatorUpdateListener {

    public final zkd$c callback;

    public InvalidateOnAnimate(zkd$c callback, View view) {
        this.callback = callback;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ((View) callback.this$0.contentView.getParent()).invalidate();
    }
}
