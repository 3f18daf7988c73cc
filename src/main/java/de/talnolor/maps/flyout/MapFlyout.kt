package de.talnolor.maps.flyout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Base of the flyouts a map screen shows over its map: a header, a content (a view made by
 * [createContentView] or a fragment) and an optional footer. A flyout is a [LifecycleOwner] of
 * its own, started while it is shown ([onShow] to [onHide]), so that what it observes stops with it.
 */
abstract class MapFlyout(val context: Context) : LifecycleOwner {

    /** How a flyout opens: as a list below its header. */
    enum class DisplayMode { LIST }

    private val lifecycleRegistry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.CREATED }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /** Whether the user may close the flyout. */
    open fun isDismissible(): Boolean = true

    abstract fun createContentView(container: ViewGroup): View

    /** A fragment shown as the content in place of [createContentView]'s view; null: none. */
    open fun getContentFragment(): Fragment? = null

    open fun getInitialDisplayMode(): DisplayMode = DisplayMode.LIST

    open fun getFooterView(): View? = null

    abstract fun getHeaderView(): View

    open fun isExpandable(): Boolean = false

    open fun isFullscreen(): Boolean = false

    /** The flyout is shown by the screen [owner]. */
    open fun onShow(owner: LifecycleOwner) {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    /** The flyout was hidden, with an animation when [animated], by the user when [userAction]. */
    open fun onHide(animated: Boolean, userAction: Boolean) {
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }
}
