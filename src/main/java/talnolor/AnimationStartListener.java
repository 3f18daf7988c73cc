/*
 * Marks the owner's animation state as running as soon as an animator starts; end, cancel and
 * repeat events keep the adapter's empty defaults.
 */
package talnolor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationStartListener extends AnimatorListenerAdapter {
    public final ObservableModel owner;

    public AnimationStartListener(ObservableModel owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.owner.animationState.setRunning(true);
    }
}
