package talnolor;

import android.content.Context;
import android.widget.OverScroller;

/**
 * The transient transform of a map while a gesture runs: the preview scale of a pinch around its
 * pivot (in map pixels), and the scroller of a fling.
 */
public final class ScaleTransform {
    /** The preview scale; 1 shows the map as it is. */
    public float scale = 1.0f;
    public int pivotX;
    public int pivotY;
    public final OverScroller flingScroller;

    public ScaleTransform(Context context) {
        this.flingScroller = new OverScroller(context);
    }
}
