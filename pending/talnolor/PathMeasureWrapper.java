/*
 * Adapts android.graphics.PathMeasure to PathMeasureBase by unwrapping AndroidPath to its internal
 * Path. getSegment requires a non-null destination and throws otherwise. setPath passes a null
 * path straight through and never forces the path closed.
 */
package talnolor;

import android.graphics.Path;
import android.graphics.PathMeasure;

public final class PathMeasureWrapper implements PathMeasureBase {
    public final PathMeasure pathMeasure;

    public PathMeasureWrapper(PathMeasure pathMeasure2) {
        this.pathMeasure = pathMeasure2;
    }

    @Override
    public final boolean getSegment(float f, float f2, AndroidPath androidPath) {
        if (androidPath != null) {
            // startWithMoveTo is true, so the extracted segment always begins with a moveTo at its
            // start point.
            return this.pathMeasure.getSegment(f, f2, androidPath.internalPath, true);
        }
        throw new UnsupportedOperationException("Unable to obtain android.graphics.Path");
    }

    @Override
    public final void setPath(AndroidPath androidPath) {
        Path path;
        PathMeasure pathMeasure2 = this.pathMeasure;
        if (androidPath != null) {
            path = androidPath.internalPath;
        } else {
            path = null;
        }
        pathMeasure2.setPath(path, false);
    }

    @Override
    public final float getLength() {
        return this.pathMeasure.getLength();
    }
}
