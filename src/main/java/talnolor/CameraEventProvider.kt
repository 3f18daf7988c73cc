package talnolor

import android.content.Context
import de.talnolor.maps.events.CameraEvent

/** Gives the camera move to make on the map. */
abstract class CameraEventProvider {
    abstract suspend fun getCameraEvent(context: Context?): CameraEvent
}
