/*
 * Material CornerSize with a fixed radius that never exceeds half the shape's shorter side.
 */
package talnolor;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final  class RoundedCornerShape implements CornerSize {
    public final float radius;

    public RoundedCornerShape(float radius) {
        this.radius = radius;
    }

    @Override
    public final float getCornerSize(RectF rectF) {
        // Clamping keeps corners from overlapping on small shapes. Example: radius 20 on a 30 by
        // 100 rect gives min(20, 15, 50) = 15.
        return Math.min(this.radius, Math.min(rectF.width() / 2.0f, rectF.height() / 2.0f));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RoundedCornerShape)) {
            return false;
        }
        if (this.radius == ((RoundedCornerShape) obj).radius) {
            return true;
        }
        return false;
    }

    public final int hashCode() {
        // The hash comes from a single-element array holding the boxed radius, so equal radii hash
        // alike.
        return Arrays.hashCode(new Object[]{Float.valueOf(this.radius)});
    }
}
