package talnolor

import android.content.Context
import de.talnolor.utils.CurrentPositionResolver

/**
 * Finds the device's position once for request slot [requestCode] and tells [listener] the
 * current-position location (null when none was found).
 */
class PositionRequest(context: Context, private val listener: LocationResultListener, private val requestCode: Int) {
    private val resolver = CurrentPositionResolver(context, null, null, { code, location -> listener.onLocationResult(code, location) }, requestCode)

    fun start() {
        resolver.start()
    }

    fun cancel() {
        resolver.cancel()
    }
}
