package talnolor

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import de.talnolor.app.menu.NavigationActionProvider

/**
 * Base of the main activity: it owns the screen navigation and the launcher that asks for
 * runtime permissions.
 */
open class TalnolorBaseActivity : BaseActivity() {
    lateinit var screenNavigation: BackstackScreenNavigation

    val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(it) }

    /**
     * Called with the answers to a request of [permissionLauncher].
     */
    protected open fun onPermissionsResult(grants: Map<String, Boolean>) {
    }

    /** Holds an action to run later, once (see DeferredRunnable). */
    class Holder {
        var pending: Runnable? = null
    }

    companion object {
        /**
         * The stack that the app starts with: the first stack of the app's menu.
         */
        @JvmStatic
        fun getMainStackAction(): MainStackAction = NavigationActionProvider.mainStackAction
    }
}
