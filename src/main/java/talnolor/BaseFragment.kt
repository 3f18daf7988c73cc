package talnolor

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import de.talnolor.app.menu.NavigationAction
import de.talnolor.app.menu.actions.SimpleMenuAction

/**
 * Base of the screens that the screen navigation shows: a fragment with a title, which the
 * activity shows while the screen is on top, menu actions in the toolbar, its own back handling
 * and a launcher for runtime permissions.
 */
open class BaseFragment : Fragment() {
    var tooltipBuilder: de.talnolor.tooltip.TooltipBuilder? = null

    var title: CharSequence? = null
        set(value) {
            field = value
            if (isResumed) showTitle()
        }

    /**
     * Set by a screen whose view is to be kept while it waits in the back stack.
     */
    var keepView = false

    /**
     * Set by a screen that is shown as a screen of its own, not embedded in another one.
     */
    var attachedAsScreen = false

    /**
     * Whether the toolbar shows the title while this screen is on top.
     */
    var showsTitle = true
        set(value) {
            field = value
            if (isResumed) showTitle()
        }

    /**
     * Runs the work that the screen posts to its UI on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Asks for runtime permissions; the answers arrive in [onPermissionsResult].
     */
    val permissionsRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onPermissionsResult(it) }

    /**
     * The dialog that shows while the screen loads something; [dismissLoadingDialog] closes it.
     */
    var loadingDialog: Dialog? = null

    private val menuActions = ArrayList<MenuAction>()
    private var backPressedHandler: BackHandler? = null

    /**
     * The screen navigation of the activity that shows this screen.
     */
    val navigation: MapContextHolder
        get() = (requireActivity() as TalnolorBaseActivity).screenNavigation

    private var titleRes = 0

    /** A screen may set its title in its constructor: the title is read once it has its context. */
    fun setTitle(@StringRes titleRes: Int) {
        if (context == null) this.titleRes = titleRes else title = getString(titleRes)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (titleRes != 0) title = context.getString(titleRes)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While the screen is started, every back press asks handleBackPress first; when the
        // screen does not take it, the press goes on to the navigation as if this callback
        // were not there.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (!handleBackPress()) {
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showTitle()
        screenListeners.forEach { it.onScreenShown(this) }
        // A screen that tells the banner service about itself gets its banners in the activity's
        // banner containers; a screen without one empties them (the next screen with banners loads its own).
        val top = requireActivity().findViewById<android.view.ViewGroup>(de.talnolor.common.R.id.trm_main_container_top)
        val bottom = requireActivity().findViewById<android.view.ViewGroup>(de.talnolor.common.R.id.trm_main_container_bottom)
        val request = if (trmDisabled) null else createTrmRequest()
        if (request != null) {
            TrmBannerManager.updateBanners(requireActivity(), request, top, bottom)
        } else if (parentFragment == null) {
            TrmBannerManager.currentType = null
            for ((container, slot) in listOf(top to de.talnolor.common.R.id.trm_main_banner_placeholder_top, bottom to de.talnolor.common.R.id.trm_main_banner_placeholder_bottom)) {
                container?.findViewById<android.view.ViewGroup>(slot)?.removeAllViews()
                container?.visibility = android.view.View.GONE
            }
        }
    }

    /** Set by a screen once it is attached and set up. */
    var hasAttached = false

    private val screenListeners = ArrayList<ScreenListener>()

    /** Adds a listener told each time the screen is shown. */
    fun addScreenListener(listener: ScreenListener) {
        screenListeners += listener
    }

    /** What a screen tells the banner service (TRM) about itself; null for a screen without banners. */
    open fun createTrmRequest(): ScreenInfo? = null

    /** The screen as tracking and banners know it; null for a screen they do not know. */
    open fun getTrackingScreen(): ScreenInfo? = null

    /** Set once the screen is to show no banners. */
    var trmDisabled = false
        private set

    /** Makes the screen show no banners. */
    fun disableTrm() {
        trmDisabled = true
    }

    private fun showTitle() {
        // a part embedded in a screen (a board in the map's flyout) leaves the screen's title
        if (parentFragment != null) return
        (title ?: stackTitle())?.let { activity?.title = it }
        (activity as? BaseActivity)?.toolbarDelegate?.setDisplayShowTitleEnabled(showsTitle)
    }

    /**
     * The title that a screen without one of its own shows instead of the screen's before it: that
     * of the stack it is on, for the screen on top of the navigation (a part embedded in a screen
     * leaves the screen's title).
     */
    private fun stackTitle(): String? = (activity as? TalnolorBaseActivity)?.screenNavigation
        ?.takeIf { it.getCurrentScreen() == this }?.currentStack?.title?.takeIf { it != 0 }?.let(::getString)

    /**
     * Whether the screen takes the back press itself: by default it asks the handler set with
     * [setBackPressedHandler], and without one it does not.
     */
    open fun handleBackPress(): Boolean = backPressedHandler?.run() == true

    /**
     * Sets the handler that [handleBackPress] asks.
     */
    fun setBackPressedHandler(handler: BackHandler) {
        backPressedHandler = handler
    }

    /**
     * Adds a back callback that is active while this screen is started.
     */
    fun registerBackCallback(callback: OnBackPressedCallback) {
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Whether back goes to an earlier state within the screen before it leaves the screen.
     */
    open fun hasInternalBackStates(): Boolean = false

    /**
     * Called with the answers to a request of [permissionsRequest].
     */
    open fun onPermissionsResult(result: Map<String, Boolean>) {
    }

    /**
     * Runs the block once the screen has a view, at once if it has one already.
     */
    fun runWhenAttached(block: () -> Unit) {
        if (view != null) {
            block()
            return
        }
        viewLifecycleOwnerLiveData.observe(this, object : Observer<LifecycleOwner?> {
            override fun onChanged(value: LifecycleOwner?) {
                if (value != null) {
                    viewLifecycleOwnerLiveData.removeObserver(this)
                    block()
                }
            }
        })
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * The navigation action (menu entry) this screen belongs to, if any.
     */
    open fun getNavigationAction(): NavigationAction? = null

    /**
     * Whether the navigation drawer can be opened while this screen is on top.
     */
    open fun hasNavigationDrawer(): Boolean = true

    /**
     * Whether the banner of a running navigation may show over this screen.
     */
    open fun supportsNavigationBanner(): Boolean = true

    /**
     * Adds an action to the screen's toolbar menu and returns it.
     */
    fun addMenuAction(action: MenuAction): MenuAction {
        if (!menuActions.contains(action)) {
            menuActions.add(action)
        }
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
        activity?.invalidateOptionsMenu()
        return action
    }

    /**
     * Adds a menu action that runs [action]; [itemId] tells it apart from the screen's other
     * actions.
     */
    fun addSimpleMenuAction(
        itemId: Int,
        @StringRes titleResId: Int,
        iconResId: Int,
        priority: Int,
        action: Runnable
    ): SimpleMenuAction {
        val menuAction = SimpleMenuAction(itemId, titleResId, iconResId, priority, action)
        addMenuAction(menuAction)
        return menuAction
    }

    /**
     * Adds a menu action with an icon; its title tells it apart from the screen's other actions.
     */
    fun addSimpleMenuAction(@StringRes titleResId: Int, iconResId: Int, priority: Int, action: Runnable) =
        addSimpleMenuAction(titleResId, titleResId, iconResId, priority, action)

    /**
     * Adds a menu action without an icon; its title tells it apart from the screen's other
     * actions.
     */
    fun addSimpleMenuAction(@StringRes titleResId: Int, priority: Int, action: Runnable) =
        addSimpleMenuAction(titleResId, titleResId, 0, priority, action)

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        @Suppress("DEPRECATION")
        super.onCreateOptionsMenu(menu, inflater)
        for (action in menuActions) {
            action.addToMenu(menu)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        @Suppress("DEPRECATION")
        return MenuAction.runSelectedAction(menuActions, item) || super.onOptionsItemSelected(item)
    }

    /**
     * Handles a back press of the screen and returns whether it took it.
     */
    fun interface BackHandler {
        fun run(): Boolean
    }

    /**
     * A piece of a screen's work; it returns whether the work is done.
     */
    fun interface Task {
        fun run(): Boolean
    }
}
