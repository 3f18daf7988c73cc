package talnolor

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.history.History
import de.talnolor.model.Location2
import de.talnolor.model.LocationRef
import de.talnolor.positioning.GeoPositioning
import de.talnolor.positioning.LocationService
import de.talnolor.utils.ContactPermissionUtils

/** A launcher of a permission request that takes [I] as its input. */
typealias PermissionLauncher<I> = ActivityResultLauncher<I?>

/** Asks for the location permissions; the answer maps each permission to whether it was granted. */
class PermissionRequestContract : ActivityResultContract<Void?, Map<String, Boolean>>() {
    private val request = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Void?): Intent =
        request.createIntent(context, LocationPermissionChecker.PERMISSIONS)

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> =
        request.parseResult(resultCode, intent)
}

/** The reason shown before the location permissions are asked for. */
class PermissionRationaleProvider(val context: Context?) {
    val message: CharSequence?
        get() = context?.getString(R.string.loc_permission_location_rationale)
}

/** Hears that the user declined the location permissions in the rationale: the search goes on without the position. */
class PermissionResultHandler {
    var declined = false
        private set

    fun onDeclined() {
        declined = true
    }
}

/**
 * Asks for the location permissions that [checker] lacks through [launcher], after showing the
 * reason from [rationale]; a refusal there goes to [handler].
 */
class PermissionRequester(
    private val launcher: ActivityResultLauncher<Array<String>>,
    private val checker: LocationPermissionChecker,
    private val rationale: PermissionRationaleProvider,
    private val handler: PermissionResultHandler,
) {
    fun show(owner: LifecycleOwner) {
        if (checker.areAllPermissionsGranted()) return
        val context = rationale.context ?: run {
            launcher.launch(LocationPermissionChecker.PERMISSIONS)
            return
        }
        AlertDialog.Builder(context)
            .setMessage(rationale.message)
            .setPositiveButton(android.R.string.ok) { _, _ -> launcher.launch(LocationPermissionChecker.PERMISSIONS) }
            .setNegativeButton(R.string.haf_cancel) { _, _ -> handler.onDeclined() }
            .show()
    }
}

/** Hands the position of the device, once found, to the rows of the location search. */
class AddLocationRunnable(private val adapter: LocationSearchAdapter, private val point: LocationRef) : Runnable {
    override fun run() {
        adapter.setDevicePosition(point)
    }
}

/**
 * The last known position for the location search: shown at once, then a fresh position is asked
 * for (it comes to the search's current location listener).
 */
class LastLocationCallback(private val fragment: LocationSearchFragment, private val service: LocationService) :
    LocationService.LastLocationCallback {
    override fun set(positioning: GeoPositioning?) {
        if (positioning != null) {
            de.talnolor.utils.AppUtils.runOnUiThread(AddLocationRunnable(fragment.adapter, positioning.point))
        }
        fragment.locationRequest?.let { service.requestLocation(it) }
    }
}

/** The current position, once resolved, is picked in the location search like any other place. */
class ResolvedPositionCallback(
    private val owner: LocationSearchFragment.ResolveCurrentPositionCallback,
    private val command: Int,
) : PositionCallback {
    override fun onPositionResolved(code: Int, location: Location2?) {
        val fragment = owner.fragment
        if (location != null && fragment.isAdded) {
            LocationSearchFragment.onLocationSelected(fragment, location)
        }
    }
}

/** The row that takes the place already set: hands it back as the picked place. */
class TargetItemClickListener(private val fragment: LocationSearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.configuration.setLocation?.let { LocationSearchFragment.onLocationSelected(fragment, it) }
    }
}

/** The contacts row of the location search: asks for access to the contacts. */
class ContactPermissionRequestListener(private val fragment: LocationSearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.permissionsRequest.launch(arrayOf(Manifest.permission.READ_CONTACTS))
    }
}

/** Dismisses the contacts row of the location search for good. */
class ContactPermissionDismissListener : View.OnClickListener {
    override fun onClick(v: View?) {
        ContactPermissionUtils.dismissContactPermissionView()
    }
}

/** The voice button of the location search: the spoken name becomes the typed text. */
class VoiceInputClickListener(private val fragment: LocationSearchFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val registry = fragment.requireActivity().activityResultRegistry
        var launcher: ActivityResultLauncher<Void?>? = null
        launcher = registry.register("LocationSearch.voice", SpeechRecognitionContract()) { spoken ->
            launcher?.unregister()
            if (!spoken.isNullOrEmpty()) fragment.inputField?.setText(spoken)
        }
        launcher.launch(null)
    }
}

/** For the station finder: keeps the picked place in the location history. */
class StationFinderLocationTask(private val fragment: LocationSearchFragment, private val location: Location2) : () -> Location2 {
    override fun invoke(): Location2 {
        History.add(location)
        return location
    }
}

/** For the station finder: nothing more to show once the place is kept. */
class StationFinderLocationCallback(private val fragment: LocationSearchFragment) : (Location2) -> Unit {
    override fun invoke(location: Location2) = Unit
}
