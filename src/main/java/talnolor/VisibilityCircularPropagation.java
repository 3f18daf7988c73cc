/*
 * Staggers visibility transition start delays by each view's distance from the epicenter, or from
 * the group's center when no epicenter is given. The distance is scaled against the group's
 * diagonal and a third of the transition duration. The sign depends on whether the start or end
 * values supply the position.
 */
package talnolor;

import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;
import androidx.transition.VisibilityPropagation;

public final class VisibilityCircularPropagation extends VisibilityPropagation {
    @Override
    public final long getStartDelay(ViewGroup viewGroup, Transition transition, TransitionValues startValues, TransitionValues endValues) {
        Integer num;
        if (startValues != null || endValues != null) {
            Rect rect = null;
            int direction;
            // appearing views take their position from the end values and delay outwards
            if (endValues == null || ((startValues == null || (num = (Integer) startValues.values.get("android:visibilityPropagation:visibility")) == null) ? 8 : num.intValue()) == 0) {
                direction = -1;
            } else {
                startValues = endValues;
                direction = 1;
            }
            int viewX = getViewX(startValues);
            int viewY = getViewY(startValues);
            Transition.EpicenterCallback epicenterCallback = transition.getEpicenterCallback();
            if (epicenterCallback != null) {
                rect = epicenterCallback.onGetEpicenter(transition);
            }
            int centerX;
            int centerY;
            if (rect != null) {
                centerX = rect.centerX();
                centerY = rect.centerY();
            } else {
                int[] location = new int[2];
                viewGroup.getLocationOnScreen(location);
                // width / 2 is integer division done before the screen offset and translation are
                // added, so a width of 101 contributes 50.
                centerX = Math.round((viewGroup.getWidth() / 2) + location[0] + viewGroup.getTranslationX());
                centerY = Math.round((viewGroup.getHeight() / 2) + location[1] + viewGroup.getTranslationY());
            }
            float dx = (float) centerX - viewX;
            float dy = (float) centerY - viewY;
            float distance = (float) Math.sqrt((dy * dy) + (dx * dx));
            float width = ((float) viewGroup.getWidth()) - 0.0f;
            float height = ((float) viewGroup.getHeight()) - 0.0f;
            // For example, a 300 x 400 group has a diagonal of 500 and a view 250 away gives 0.5;
            // with duration 300 the delay is 300 * -1 / 3 * 0.5 = -50.
            float fraction = distance / ((float) Math.sqrt((height * height) + (width * width)));
            long duration = transition.getDuration();
            // A negative duration means none is set, and 300 is used instead.
            if (duration < 0) {
                duration = 300;
            }
            return Math.round(duration * direction / 3.0f * fraction);
        }
        return 0L;
    }
}
