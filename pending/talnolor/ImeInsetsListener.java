/*
 * Keeps an inset holder's IME source and target in step with window insets and IME animations.
 * onApplyInsets always records the latest insets and sets the IME target, and it also updates the
 * source and the holder when no animation is pending or running. onPrepare sets the deferred and
 * suspended flags, onStart clears deferred, and onProgress pushes every frame to the holder.
 * onEnd, or a posted run, then copies the recorded IME insets to the holder and clears the flags.
 * Attaching to a window requests a fresh insets pass.
 */
package talnolor;

import android.os.Build;
import android.view.View;

import java.util.List;

public final class ImeInsetsListener extends InsetsAnimation.AnimationCallback implements Runnable, InsetsApplyListener, View.OnAttachStateChangeListener {
    public final InsetsHolder host;
    /**
     * Set in onPrepare and cleared in onStart, onEnd or run; while it is set, applied insets are
     * not pushed to the holder directly.
     */
    public boolean deferred;
    /**
     * Most recent insets from onApplyInsets, replayed and then cleared by onEnd or run.
     */
    public InsetsSnapshot lastInsets;
    /**
     * Set in onPrepare and cleared only in onEnd or run; while it is set and deferred is not,
     * onApplyInsets updates only the target.
     */
    public boolean suspended;

    public ImeInsetsListener(InsetsHolder holder) {
        // The superclass gets 1 when the holder does not consume insets and 0 when it does.
        super(!holder.consumes ? 1 : 0);
        this.host = holder;
    }

    @Override // talnolor.InsetsAnimation.AnimationCallback
    public final void onEnd(InsetsAnimation animation) {
        this.deferred = false;
        this.suspended = false;
        InsetsSnapshot insets = this.lastInsets;
        // A zero-duration animation or missing recorded insets skips the final sync, but
        // lastInsets is still cleared below.
        if (animation.impl.getDurationMillis() != 0L && insets != null) {
            InsetsHolder holder = this.host;
            holder.getClass();
            InsetsSnapshot.Impl impl = insets.impl;
            // 8 is the IME insets type.
            holder.imeAnimationSource.setInsetsValues(InsetsConversions.toValues(impl.getInsets(8)));
            holder.imeAnimationTarget.setInsetsValues(InsetsConversions.toValues(impl.getInsets(8)));
            InsetsHolder.update(holder, insets);
        }
        this.lastInsets = null;
    }

    @Override // talnolor.InsetsApplyListener
    public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        // Stored first so that a later onEnd or a posted run can replay these insets.
        this.lastInsets = insets;
        InsetsHolder holder = this.host;
        holder.getClass();
        InsetsSnapshot.Impl impl = insets.impl;
        // 8 is the IME insets type.
        holder.imeAnimationTarget.setInsetsValues(InsetsConversions.toValues(impl.getInsets(8)));
        if (this.deferred) {
            // A run is posted only on API level 30; it finishes the deferred update if the flag is
            // still set when it runs.
            if (Build.VERSION.SDK_INT == 30) {
                view.post(this);
            }
        } else if (!this.suspended) {
            holder.imeAnimationSource.setInsetsValues(InsetsConversions.toValues(impl.getInsets(8)));
            InsetsHolder.update(holder, insets);
        }
        // A consuming holder returns the consumed snapshot instead of passing the input on.
        if (holder.consumes) {
            return InsetsSnapshot.CONSUMED;
        }
        return insets;
    }

    @Override // talnolor.InsetsAnimation.AnimationCallback
    public final void onPrepare(InsetsAnimation animation) {
        this.deferred = true;
        this.suspended = true;
    }

    @Override // talnolor.InsetsAnimation.AnimationCallback
    public final InsetsSnapshot onProgress(InsetsSnapshot insets, List<InsetsAnimation> runningAnimations) {
        InsetsHolder holder = this.host;
        // Each animation frame pushes the interpolated insets to the holder.
        InsetsHolder.update(holder, insets);
        if (holder.consumes) {
            return InsetsSnapshot.CONSUMED;
        }
        return insets;
    }

    @Override // talnolor.InsetsAnimation.AnimationCallback
    public final InsetsAnimation.Bounds onStart(InsetsAnimation animation, InsetsAnimation.Bounds bounds) {
        this.deferred = false;
        return bounds;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        // Requesting insets on attach makes onApplyInsets run with the window's current insets.
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // This guard turns the posted run into a no-op if onStart or onEnd has already cleared the
        // deferred flag.
        if (this.deferred) {
            this.deferred = false;
            this.suspended = false;
            InsetsSnapshot insets = this.lastInsets;
            if (insets != null) {
                InsetsHolder holder = this.host;
                holder.getClass();
                // 8 is the IME insets type.
                holder.imeAnimationSource.setInsetsValues(InsetsConversions.toValues(insets.impl.getInsets(8)));
                InsetsHolder.update(holder, insets);
                this.lastInsets = null;
            }
        }
    }
}
