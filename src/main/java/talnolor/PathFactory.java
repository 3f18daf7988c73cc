/*
 * Base type for factories that build a graphics path from two coordinate pairs.
 */
package talnolor;

import android.graphics.Path;

public abstract class PathFactory {
    public PathFactory() {
    }

    public abstract Path createPath(float x0, float y0, float x1, float y1);

    // The argument is ignored.
    public PathFactory(int i) {
    }
}
