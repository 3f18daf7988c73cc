/*
 * Listens to a bottom app bar animation. When the animation finishes without being cancelled, it
 * inflates any pending menu and then repositions the action menu view using the stored alignment
 * and animate flag.
 */
package talnolor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final ActionMenuView actionMenuView;
    public final boolean animate;
    public final BottomAppBar bottomAppBar;
    /**
     * Set by onAnimationCancel. Android still calls onAnimationEnd after a cancel, so this flag is
     * what makes the end step do nothing.
     */
    public boolean cancelled;
    public final int menuAlignment;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int menuAlignment, boolean animate) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.menuAlignment = menuAlignment;
        this.animate = animate;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (this.cancelled) {
            return;
        }
        BottomAppBar bottomAppBar = this.bottomAppBar;
        int pendingMenuResId = bottomAppBar.pendingMenuResId;
        // Zero means no menu is waiting. The result tells translateActionMenuView whether the menu
        // was just replaced.
        boolean replaced = pendingMenuResId != 0;
        // swap in the menu that was waiting for the animation
        if (pendingMenuResId != 0) {
            // The pending id is consumed so it is applied only once. The old items are cleared
            // first because inflateMenu adds to the existing menu rather than replacing it.
            bottomAppBar.pendingMenuResId = 0;
            bottomAppBar.getMenu().clear();
            bottomAppBar.inflateMenu(pendingMenuResId);
        }
        bottomAppBar.translateActionMenuView(this.actionMenuView, this.menuAlignment, this.animate, replaced);
    }
}
