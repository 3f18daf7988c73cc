package talnolor

import androidx.lifecycle.Observer
import de.talnolor.ui.view.ShowPermissionButton
import de.talnolor.utils.PermissionUtils.PermissionsState

/**
 * Shows the state of a permission entry on its button.
 */
class PermissionStateObserver(
    private val button: ShowPermissionButton,
    private val item: PermissionItemViewModel,
) : Observer<PermissionsState> {
    override fun onChanged(value: PermissionsState) {
        button.setStatus(button.context.getString(item.stateText(value)))
    }
}
