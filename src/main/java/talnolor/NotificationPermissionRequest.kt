package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.LifecycleOwner

/** A request for the notification permission through [launcher], made for the owner it is attached to. */
class NotificationPermissionRequest(
    val launcher: ActivityResultLauncher<Array<String>>,
    val checker: PermissionChecker,
    val rationale: PermissionRationaleProvider?,
    val handler: PermissionResultHandler?,
) {
    var owner: LifecycleOwner? = null
        private set

    fun attach(owner: LifecycleOwner) {
        this.owner = owner
    }
}
