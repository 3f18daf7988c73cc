/*
 * Pairs a bitmap with the point it is anchored at, both read-only.
 */
package talnolor

import android.graphics.Bitmap
import android.graphics.PointF

class AnchoredBitmap(val bitmap: Bitmap, val anchor: PointF)
