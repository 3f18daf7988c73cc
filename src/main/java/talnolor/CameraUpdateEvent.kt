package talnolor

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import de.talnolor.model.BoundingBox

/** A camera move that hands the map its camera update for a view of the given size. */
interface CameraUpdateEvent {
    fun applyCameraUpdate(context: Context, bounds: BoundingBox?, width: Int, height: Int, cameraUpdateCallback: CameraUpdateCallback)
}

fun interface CameraUpdateCallback {
    fun onCameraUpdate(update: CameraUpdate)
}
