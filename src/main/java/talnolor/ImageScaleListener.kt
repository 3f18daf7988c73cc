/*
 * Applies pinch zoom to an image view by post-scaling its image matrix by the gesture's factor
 * around the focus point, then redrawing.
 */
package talnolor

import android.view.ScaleGestureDetector
import de.talnolor.ui.ScalableImageView

class ImageScaleListener(
    val view: ScalableImageView
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val imageMatrix = view.imageMatrix
        imageMatrix.postScale(
            detector.scaleFactor, detector.scaleFactor,
            detector.focusX, detector.focusY
        )
        view.invalidate()
        // Returning true marks the step as handled, so the next factor is measured from this one.
        return true
    }
}
