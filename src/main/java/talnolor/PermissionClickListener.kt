package talnolor

import android.view.View
import de.talnolor.utils.AppUtils
import de.talnolor.utils.PermissionUtils.PermissionsState

/**
 * A tap on a permission entry: a group that is not fully granted is asked for through the
 * adapter's view model; a granted one (which only the system can take back) opens the app's
 * permission settings.
 */
class PermissionClickListener(
    private val adapter: PermissionListAdapter,
    private val item: PermissionItemViewModel,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val viewModel = adapter.viewModel
        if (item.state.value != PermissionsState.GRANTED && viewModel != null) {
            viewModel.permissionRequest.value = item.permissions
        } else {
            AppUtils.openSystemPermissionSettingsForApp(view.context)
        }
    }
}
