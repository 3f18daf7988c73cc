package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import de.talnolor.model.Location2
import de.talnolor.model.LocationType
import de.talnolor.utils.CurrentPositionResolver

/**
 * The check of a request's input before it is sent: [start] tells [listener] that the start or
 * destination is missing, or resolves a start at the device's position ([positionResolver]) and
 * hands on the complete request.
 */
class LocationState2(
    private val activity: FragmentActivity,
    private val permissionRequest: ActivityResultLauncher<Array<String>>?,
    private val request: TalnolorRequestParams,
    private val listener: Listener,
) {
    /** Told whether a request's input is complete ([onRequestSuccess]) or what is wrong with it. */
    interface Callback {
        fun onRequestError(cz: RequestParams, error: RequestError, location: Location2?)

        fun onRequestSuccess(cz: RequestParams)
    }

    interface Listener {
        fun onValidationInterrupted(request: RequestParams, reason: ValidationReason, location: Location2?)

        fun onValidationComplete(request: RequestParams)
    }

    var positionResolver: CurrentPositionResolver? = null
        private set

    fun start() {
        val start = request.start
        val target = request.targetLocation
        when {
            start == null -> listener.onValidationInterrupted(request, ValidationReason.MISSING_FROM_LOCATION, null)
            target == null -> listener.onValidationInterrupted(request, ValidationReason.MISSING_TARGET_LOCATION, null)
            start.type == LocationType.CURRENT_POS && start.geoPoint == null ->
                positionResolver = CurrentPositionResolver(activity, permissionRequest, null, { _, position ->
                    if (position == null) listener.onValidationInterrupted(request, ValidationReason.NO_POSITION, start)
                    else listener.onValidationComplete(request.withEndpoints(position, target))
                }, 100).setShowWaitDialog(false).also { it.start() }
            else -> listener.onValidationComplete(request)
        }
    }
}
