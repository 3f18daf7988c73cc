/*
 * Handles pinch zoom on a MapView. During the gesture it accumulates a scale factor, passes it to
 * the ScaleTransform as a visual scale around the focus point, and tracks where the map centre
 * would land. At the end it converts the accumulated scale into whole zoom steps and applies them.
 * onScaleBegin must run first to reset the scale and record the focus, and mapView and scroller
 * must be assigned before use.
 */
package talnolor;

import android.graphics.Rect;
import android.view.ScaleGestureDetector;

import de.talnolor.haconmap.view.MapView;
import de.talnolor.model.LocationRef;
import de.talnolor.utils.GeoUtils;

public final class MapScaleListener implements ScaleGestureDetector.OnScaleGestureListener {

    public MapView mapView;
    public int focusX;
    public int focusY;
    public ScaleTransform scroller;
    public LocationRef lastPoint;
    public float scale;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        this.scale *= detector.getScaleFactor();

        // Zoom rises by log2 of the scale, so a factor of 2 is one level and 4 is two levels.
        double newZoom = mapView.getZoomLevel() + Math.log(scale) / Math.log(2);

        // A step that would reach or pass a zoom limit is undone and ignored, which keeps the
        // accumulated scale inside the allowed range.
        if(newZoom >= mapView.getMaxZoomLevel() || newZoom <= mapView.getMinZoomLevel()) {
            this.scale /= detector.getScaleFactor();
            return true;
        }

        Rect rect = mapView.projection.getScreenRect(null);

        this.scroller.scale = this.scale;
        // The pivot is the focus point offset by the screen rect's top-left corner.
        this.scroller.pivotX = rect.left + focusX;
        this.scroller.pivotY = rect.top + focusY;

        lastPoint = mapView.getCenter();
        // Without a centre, the visual transform is still updated, but the target centre is not
        // recomputed and false is returned.
        if (lastPoint == null) return false;

        LocationRef focusPoint = mapView.projection.fromPixels(focusX, focusY, mapView.getZoomLevel());

        int distance = GeoUtils.distance(focusPoint, lastPoint);
        double bearing = GeoUtils.bearing(focusPoint, lastPoint);
        // The new centre lies on the same bearing from the focus but at the distance divided by
        // the scale; for example, 1000 away at scale 2 becomes 500 away, matching a zoom around
        // the fingers.
        lastPoint = GeoUtils.destinationPoint(focusPoint, (double) distance / this.scale, (float) bearing);
        mapView.postInvalidate();

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        this.scale = 1.0f;

        this.scroller.flingScroller.abortAnimation();

        this.focusX = (int) detector.getFocusX();
        this.focusY = (int) detector.getFocusY();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // The temporary visual transform is reset before the real zoom is applied.
        this.scroller.scale = 1.0f;
        this.scroller.pivotX = 0;
        this.scroller.pivotY = 0;

        // Rounds log2 of the final scale: scale 3 gives about 1.58 and a step of 2, while scale
        // 1.3 gives about 0.38 and a step of 0.
        int val = (int) Math.round(Math.log(this.scale) / Math.log(2));

        // A step beyond either limit returns early, which also skips zoomedByUser and
        // onZoomFinished.
        if(mapView.getZoomLevel() + val > mapView.getMaxZoomLevel() || mapView.getZoomLevel() + val < mapView.getMinZoomLevel()) {
            return;
        }

        // A non-zero step zooms around the centre computed in onScale; otherwise the map is only
        // redrawn without the scale transform.
        if (val != 0) {
            LocationRef point = lastPoint;
            mapView.zoomTo(mapView.getZoomLevel() + val, point);
        }
        else {
            mapView.postInvalidate();
        }

        this.mapView.zoomedByUser = true;
        this.mapView.onZoomFinished();
    }

}
