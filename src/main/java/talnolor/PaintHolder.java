/*
 * Mutable paint spec holding a Paint and its x and y scales.
 */
package talnolor;

import android.graphics.Paint;

public final class PaintHolder implements PaintSpec {
    public Paint paint;
    public float scaleX;
    public float scaleY;
}
