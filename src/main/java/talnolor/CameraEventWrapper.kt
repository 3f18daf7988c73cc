/*
 * Supplies a fixed camera event and ignores the context passed to getCameraEvent.
 */
package talnolor

import android.content.Context
import de.talnolor.maps.events.CameraEvent

class CameraEventWrapper(val cameraEvent: CameraEvent) : CameraEventProvider() {
    override suspend fun getCameraEvent(unused: Context?): CameraEvent = cameraEvent
}
