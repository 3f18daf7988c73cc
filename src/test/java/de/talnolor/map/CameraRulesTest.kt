/*
 * Checks ZoomPositionBuilder, which collects points, zoom, padding and animation for a camera
 * move, and checks MapView's zoom and visible-area maths on a 512×512 view laid out by hand.
 */
package de.talnolor.map

import android.view.View
import de.talnolor.haconmap.view.MapView
import de.talnolor.maps.component.ZoomPositionBuilder
import de.talnolor.model.BoundingBox
import de.talnolor.model.LocationRef
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The camera rules of the map: the area of a zoom request and the zoom level that shows an area. */
@RunWith(RobolectricTestRunner::class)
class CameraRulesTest {

    @Test
    fun aZoomRequestFramesTheSmallestBoxAroundItsPointsAndCopiesWhole() {
        val builder = ZoomPositionBuilder()
            .setBoundsValue(LocationRef(49009100, 8403200), LocationRef(49012000, 8398000), LocationRef(49005500, 8410000))
            .setZoomValue(14f).setPadding(0).setIsAnimated(false)
        // Worked example: the lowest latitude 49005500 and the lowest longitude 8398000 form the
        // lower-left corner, and the highest values 49012000 and 8410000 form the upper-right.
        // Each of these comes from a different point.
        assertEquals(BoundingBox(LocationRef(49005500, 8398000), LocationRef(49012000, 8410000)), builder.boundingBox())
        // A builder without points has no box.
        assertNull(ZoomPositionBuilder().boundingBox())

        val copy = builder.toZoomPositionBuilder()
        assertArrayEquals(builder.bounds, copy.bounds)
        assertEquals(14f, copy.zoom)
        assertEquals(0, copy.padding)
        assertFalse(copy.isAnimated)
        assertFalse(copy.zoomCurrentPosition())
        // applyFrom carries zoomCurrentPosition over from the source builder.
        assertTrue(ZoomPositionBuilder().apply { applyFrom(ZoomPositionBuilder().setZoomCurrentPosition(true)) }.zoomCurrentPosition())
    }

    @Test
    fun theZoomLevelIsTheHighestThatShowsTheAreaWithinThePadding() {
        val mapView = MapView(RuntimeEnvironment.getApplication())
        // Without measure and layout the view has no size, and the zoom maths depends on its 512
        // px width.
        mapView.measure(View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(512, View.MeasureSpec.EXACTLY))
        mapView.layout(0, 0, 512, 512)
        // the whole world is 256 px wide at level 0 and 512 px at level 1
        val world = BoundingBox(LocationRef(-85.0, -180.0), LocationRef(85.0, 180.0))
        assertEquals(1, mapView.zoomLevelFor(world, 0))
        // Padding 10 leaves less than 512 px, so the world fits only at level 0.
        assertEquals(0, mapView.zoomLevelFor(world, 10))
        // a quarter of the world's width fits at level 3, not at level 4
        val quarter = BoundingBox(LocationRef(0.0, 0.0), LocationRef(10.0, 90.0))
        // The world is 2048 px wide at level 3, so 90 degrees take 512 px and just fit; at level 4
        // they would take 1024 px.
        assertEquals(3, mapView.zoomLevelFor(quarter, 0))
        val point = LocationRef(49009100, 8403200)
        // A box with no extent fits at every level, so the highest level, MAX_ZOOM, is returned.
        assertEquals(MapView.MAX_ZOOM, mapView.zoomLevelFor(BoundingBox(point, point), 0))

        mapView.moveTo(LocationRef(0.0, 45.0), 3)
        // At level 3 the 512 px view spans 90 degrees of longitude, so centred at 45 it shows 0 to
        // 90.
        val shown = mapView.visibleArea()
        assertEquals(0.0, shown.lowerLeft.longitude, 1e-5)
        assertEquals(90.0, shown.upperRight.longitude, 1e-5)
        assertEquals(45.0, mapView.center.longitude, 1e-5)
    }
}
