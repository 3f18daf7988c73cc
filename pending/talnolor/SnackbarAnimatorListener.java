/*
 * Reacts to the bar's animation. On start, it fades the content's d view, and its e view when
 * visible, from transparent to opaque, timed so both fades finish when the bar's c_3 time runs
 * out. On end, it calls the bar's d method.
 */
package talnolor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.view.ViewPropertyAnimator;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public final class SnackbarAnimatorListener extends AnimatorListenerAdapter
{
    public final BaseTransientBottomBar bar;

    public SnackbarAnimatorListener(BaseTransientBottomBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        final BaseTransientBottomBar bar = this.bar;
        SnackbarContentLayout content = bar.j;
        int totalDuration = bar.c_3;
        int fadeDuration = bar.a;
        // Alpha is set to 0 first so the fade always starts fully transparent, whatever a previous
        // run left behind.
        content.d.setAlpha(0.0F);
        ViewPropertyAnimator messageAnimator = content.d.animate().alpha(1.0F);
        long duration = fadeDuration;
        ViewPropertyAnimator timedAnimator = messageAnimator.setDuration(duration);
        TimeInterpolator interpolator = content.f;
        ViewPropertyAnimator interpolatedAnimator = timedAnimator.setInterpolator(interpolator);
        // the fade-in ends together with the whole animation
        long delay = totalDuration - fadeDuration;
        // The delay is c_3 minus a. For example, c_3 250 and a 180 give a 70 ms start delay and a
        // 180 ms fade.
        interpolatedAnimator.setStartDelay(delay).start();
        // A visibility of 0 is View.VISIBLE. An invisible or gone e view keeps its alpha and is
        // not animated.
        if (content.e.getVisibility() == 0) {
            content.e.setAlpha(0.0F);
            // Reusing the same duration, interpolator and delay makes this fade finish at the same
            // moment as the first one.
            content.e.animate().alpha(1.0F).setDuration(duration).setInterpolator(interpolator).setStartDelay(delay).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        bar.d();
    }
}
