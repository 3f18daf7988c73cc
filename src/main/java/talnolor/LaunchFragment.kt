package talnolor

/**
 * A screen that starts another one through its [launcher], with the arguments built from this
 * fragment (see [FragmentUtils.bundleOf]). The launcher must be set before the screen is clicked.
 */
open class LaunchFragment : BaseFragment() {
    @JvmField
    var launcher: ActivityLauncher? = null
}
