package talnolor

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import de.talnolor.notification.registration.PushRegistrationHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The push settings screen. */
open class PushSettingsFragment : Fragment() {
    /** Gives the listeners of the screen's switches the fragment they act for. */
    fun interface Holder {
        fun fragment(): Fragment
    }
}

/** Told when the user has agreed to push notifications. */
fun interface AgreementCallback {
    fun onAgreed()
}

/** Told when a settings switch is turned on or off. */
fun interface OnSwitchChangedListener {
    fun onSwitchChanged(enable: Boolean)
}

/**
 * Whether push is on for the user: it is on once the user has agreed to alerts (see
 * [PushAgreement]), and off again after [PushRegistrationHelper.unregister].
 */
object PushState {
    @JvmStatic
    fun isEnabled(context: Context?): Boolean = PushAgreement.isAccepted(context)
}

/**
 * Removes this device's push registration: deletes the push user on the server, then forgets the
 * user id, the server registration and the agreement, so [PushState.isEnabled] turns false. The
 * work runs in [owner]'s lifecycle scope and can be stopped with [cancel].
 */
class PushRegistrationHelper(private val context: Context, private val owner: LifecycleOwner) {
    private var job: Job? = null

    fun unregister(callback: PushRegistrationCallback) {
        job?.cancel()
        job = owner.lifecycleScope.launch {
            val removed = try {
                val handler = PushRegistrationHandler.instance
                val userId = handler.getUserId(context)
                if (userId.isNotEmpty()) {
                    HciServiceFactory.createSubscriptionService(context).deleteUser(userId)
                }
                handler.clearUserId(context)
                context.getSharedPreferences(PushPreferences.NAME, Context.MODE_PRIVATE).edit()
                    .putBoolean("registered_on_server", false)
                    .putBoolean("user_agreement", false)
                    .apply()
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            callback.onUnregistered(removed)
        }
    }

    /** Stops a running [unregister]; its callback is then not called. */
    fun cancel() {
        job?.cancel()
        job = null
    }
}

/** Ends the progress shown while [PushRegistrationHelper.unregister] runs for [listener]. */
class PushRegistrationCallback(val listener: UserAgreementListener, private val progressDialog: ProgressDialog) {
    /** [removed] tells whether the registration is gone; either way the progress dialog closes. */
    fun onUnregistered(removed: Boolean) {
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
    }
}

/** Stops the unregistering of [helper] when its progress dialog is dismissed. */
class PushDismissListener(private val helper: PushRegistrationHelper) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        helper.cancel()
    }
}
