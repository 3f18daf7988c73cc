/*
 * Builds an animator that moves a target's property along a path.
 */
package talnolor;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public final class AnimatorFactory
{
    public static <T, V> ObjectAnimator create(T target, Property<T, V> property, Path path)
    {
        // With a null converter, the property's value type must be PointF.
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
