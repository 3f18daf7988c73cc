package talnolor

import androidx.compose.ui.platform.ComposeView
import de.talnolor.utils.AppUtils

/**
 * A click callback of a compose view's content, by [kind]: [KIND_APP_SETTINGS] opens the system
 * screen of this app's details, where the camera permission that the QR scanner needs is granted
 * ([ComposeContentLambda2]'s settings button).
 */
class ComposeViewCallback(private val view: ComposeView, private val kind: Int) : () -> Unit {
    init {
        require(kind == KIND_APP_SETTINGS) { "unknown callback kind $kind" }
    }

    override fun invoke() {
        AppUtils.openSystemPermissionSettingsForApp(view.context)
    }

    companion object {
        const val KIND_APP_SETTINGS = 1
    }
}
