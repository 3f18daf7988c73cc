/*
 * Update listener that on each animator frame interpolates a margin from startMargin toward 0 with
 * the animated fraction. It passes that margin and the layout params to the side sheet's edge
 * delegate, then requests a layout.
 */
package talnolor;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Animates the margin of a view from its start value down to zero.
 */
public final class SideSheetMarginAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final int startMargin;
    public final View view;

    public SideSheetMarginAnimatorListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams layoutParams, int startMargin, View view) {
        this.behavior = behavior;
        this.layoutParams = layoutParams;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The delegate is read from behavior on each frame, not stored, so it follows behavior's
        // current d_3.
        SideSheetEdgeDelegate delegate = behavior.d_3;
        int margin = AnimationMath.lerp(valueAnimator.getAnimatedFraction(), this.startMargin, 0);
        delegate.applyMargin(this.layoutParams, margin);
        // Without requestLayout the changed layout params would not be applied until some other
        // layout pass.
        this.view.requestLayout();
    }
}
