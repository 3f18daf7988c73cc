/*
 * Animates a side container anchored to the left or right edge through a back gesture. While the
 * gesture runs, updateBackProgress2 scales the view toward its anchored edge and counter-scales
 * its children. startBackAnimation slides the view out horizontally when the gesture commits, and
 * cancelBackProgress2 animates the scales back to 1. The view, the current backEvent, the
 * interpolator and the durations all come from BackAnimationHelper. cancelBackProgress2 expects a
 * backEvent to have been stored first and only logs a warning otherwise.
 */
package talnolor;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.util.Property;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;

import java.util.WeakHashMap;

public final class SideContainerBackHelper extends BackAnimationHelper<View> {
   /**
    * These are limits in pixels, read from dimension resources, for how far the container may
    * widen, narrow or shorten; updateBackProgress2 divides them by the current size to get scale
    * fractions.
    */
   public final float maxScaleXDistanceGrow;
   public final float maxScaleXDistanceShrink;
   public final float maxScaleYDistance;

   public SideContainerBackHelper(View view) {
      super(view);
      Resources resources = view.getResources();
      this.maxScaleXDistanceShrink = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_shrink);
      this.maxScaleXDistanceGrow = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_x_distance_grow);
      this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_side_container_max_scale_y_distance);
   }

   public final void cancelBackProgress2() {
      if (this.backEvent == null) {
         Log.w("MaterialBackHelper", "Must call startBackProgress() and updateBackProgress() before cancelBackProgress()");
      }

      // The event is taken and cleared before animating, so a second cancel finds null and starts
      // no animation.
      BackEvent event = this.backEvent;
      this.backEvent = null;
      if (event != null) {
         AnimatorSet set = new AnimatorSet();
         Property property = View.SCALE_X;
         float[] scaleX = new float[]{1.0F};
         View view = this.view;
         set.playTogether(ObjectAnimator.ofFloat(view, property, scaleX), ObjectAnimator.ofFloat(view, View.SCALE_Y, new float[]{1.0F}));
         if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup)view;

            // Only the Y scale of the children is animated back; their X scale stays as
            // updateBackProgress2 left it.
            for(int i = 0; i < group.getChildCount(); ++i) {
               set.playTogether(ObjectAnimator.ofFloat(group.getChildAt(i), View.SCALE_Y, new float[]{1.0F}));
            }
         }

         set.setDuration(this.cancelDuration);
         set.start();
      }
   }

   public final void startBackAnimation(BackEvent backEvent, int gravity, AnimatorListenerAdapter listenerAdapter, ValueAnimator.AnimatorUpdateListener updateListener) {
      boolean leftSwipe;
      // A swipeEdge of 0 counts as a swipe from the left edge; any other value counts as the right
      // edge.
      if (backEvent.swipeEdge == 0) {
         leftSwipe = true;
      } else {
         leftSwipe = false;
      }

      WeakHashMap<View, ViewPropertyAnimation> animators = ViewSupport.viewPropertyAnimators;
      View view = this.view;
      int gravityLeft;
      // Gravity.LEFT is 0x03 and RIGHT is 0x05, so masking the absolute gravity with 3 yields 3
      // only for a left-anchored view, after start and end have been resolved against the layout
      // direction.
      if ((Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3) == 3) {
         gravityLeft = 1;
      } else {
         gravityLeft = 0;
      }

      float width = (float)view.getWidth();
      // The slide distance is the view's current scaled width plus the margin on its anchored
      // side; for example, width 300, scaleX 0.9 and left margin 16 give 286, which is negated to
      // -286 so that a left-anchored view leaves to the left.
      float offset = view.getScaleX() * width;
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      int margin;
      if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
         ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)layoutParams;
         if (gravityLeft != 0) {
            margin = params.leftMargin;
         } else {
            margin = params.rightMargin;
         }
      } else {
         margin = 0;
      }

      offset += margin;
      if (gravityLeft != 0) {
         offset = -offset;
      }

      ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, new float[]{offset});
      if (updateListener != null) {
         animator.addUpdateListener(updateListener);
      }

      animator.setInterpolator(new SlideInterpolator());
      int minDuration = this.minDuration;
      // The duration is derived from the gesture progress with AnimationMath.lerpInt, with
      // maxDuration and minDuration as the bounds.
      animator.setDuration(AnimationMath.lerpInt(backEvent.progress, this.maxDuration, minDuration));
      // The hide listener is added before the caller's adapter, so it is notified first, and it
      // receives the swipe side and the gravity.
      animator.addListener(new SideContainerHideListener(this, leftSwipe, gravity));
      animator.addListener(listenerAdapter);
      animator.start();
   }

   public final void updateBackProgress2(int gravity, float progress, boolean leftSwipe) {
      float interpolation = this.interpolator.getInterpolation(progress);
      WeakHashMap<View, ViewPropertyAnimation> animators = ViewSupport.viewPropertyAnimators;
      View view = this.view;
      int absoluteGravity = Gravity.getAbsoluteGravity(gravity, view.getLayoutDirection()) & 3;
      boolean gravityLeft;
      if (absoluteGravity == 3) {
         gravityLeft = true;
      } else {
         gravityLeft = false;
      }

      boolean swipeMatchesGravity;
      if (leftSwipe == gravityLeft) {
         swipeMatchesGravity = true;
      } else {
         swipeMatchesGravity = false;
      }

      int width = view.getWidth();
      int height = view.getHeight();
      float widthF = (float)width;
      // Nothing is scaled until the view has a positive width and height, which also keeps the
      // divisions below from dividing by zero.
      if (!(widthF <= 0.0F)) {
         float heightF = (float)height;
         if (!(heightF <= 0.0F)) {
            // Pixel limits become fractions of the current size; a 400px-wide view with a 24px
            // grow limit can widen by at most 0.06 of its width.
            float shrink = this.maxScaleXDistanceShrink / widthF;
            float grow = this.maxScaleXDistanceGrow / widthF;
            float scaleYDistance = this.maxScaleYDistance / heightF;
            // Pivoting on the anchored edge, 0 for left or the full width for right, keeps that
            // edge fixed while the opposite edge moves.
            view.setPivotX(gravityLeft ? 0.0F : widthF);
            // When the swipe comes from the anchored side, the container grows toward the grow
            // fraction; otherwise scaleXDelta turns negative and the container shrinks by up to
            // the shrink fraction.
            float scaleXDelta = AnimationMath.lerp(0.0F, swipeMatchesGravity ? grow : -shrink, interpolation);
            float scaleX = scaleXDelta + 1.0F;
            view.setScaleX(scaleX);
            float scaleY = 1.0F - AnimationMath.lerp(0.0F, scaleYDistance, interpolation);
            view.setScaleY(scaleY);
            if (view instanceof ViewGroup) {
               ViewGroup group = (ViewGroup)view;

               for(int i = 0; i < group.getChildCount(); ++i) {
                  View child = group.getChildAt(i);
                  float pivotX;
                  if (gravityLeft) {
                     // Both pivots are in child coordinates: for a left-anchored container pivotX
                     // is the parent's right edge (width minus child left), otherwise the parent's
                     // left edge, and pivotY is the parent's top edge.
                     pivotX = (float)(width - child.getRight() + child.getWidth());
                  } else {
                     pivotX = (float)(-child.getLeft());
                  }

                  child.setPivotX(pivotX);
                  child.setPivotY((float)(-child.getTop()));
                  float childScaleX;
                  if (swipeMatchesGravity) {
                     // When the container grows, children subtract the same delta, so a delta of
                     // 0.03 gives them 0.97; when it shrinks they keep an X scale of 1.
                     childScaleX = 1.0F - scaleXDelta;
                  } else {
                     childScaleX = 1.0F;
                  }

                  // keeps the children's aspect ratio while the container is scaled
                  float childScaleY;
                  // A Y scale of 0 would divide by zero, so children fall back to a Y scale of 1
                  // in that case.
                  if (scaleY != 0.0F) {
                     childScaleY = scaleX / scaleY * childScaleX;
                  } else {
                     childScaleY = 1.0F;
                  }

                  child.setScaleX(childScaleX);
                  child.setScaleY(childScaleY);
               }
            }

         }
      }
   }
}
