/*
 * Builds an animator that slides the view up by its full height. It runs together with an int
 * animator whose only job is to call MapAnimatorUpdateListener on each frame. Both last the medium
 * motion duration read from resources.
 */
package talnolor;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import de.talnolor.android.R;
import de.talnolor.map.viewmodel.MapViewModel;

public final class MapAnimatorFactory implements AnimatorFactory {
    public final MapViewModel mapViewModel;
    public final View view;

    public MapAnimatorFactory(View view, MapViewModel mapViewModel2) {
        this.view = view;
        this.mapViewModel = mapViewModel2;
    }

    @Override
    public final Animator createAnimator() {
        View view = this.view;
        // Height and offset are read when the animator is created. For example, height 200 at
        // translationY 0 animates from 0 to -200; a view not yet laid out has height 0 and does
        // not move.
        int height = view.getHeight();
        float translationY = view.getTranslationY();
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "translationY", new float[]{translationY, translationY - ((float) height)});
        // The value stays 0 throughout, so this animator only delivers per-frame update callbacks.
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{0, 0});
        ofInt.addUpdateListener(new MapAnimatorUpdateListener(this));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration((long) view.getContext().getResources().getInteger(R.integer.material_motion_duration_medium_1)).playTogether(ofFloat, ofInt);
        return animatorSet;
    }
}
