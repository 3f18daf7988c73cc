package de.talnolor.maps.flyout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import talnolor.FlyoutOwner
import talnolor.FlyoutProvider
import talnolor.MobilityFlyoutBase

/**
 * The map's view flyout: shows a [FlyoutProvider]'s header, its content (its fragment, hosted by
 * [fragmentManager], or its view) and its footer; its provider is attached while shown.
 */
class Flyout(context: Context, private val fragmentManager: FragmentManager) : LinearLayout(context), FlyoutOwner {
    private var provider: FlyoutProvider? = null
    private val content = FrameLayout(context).apply { id = CONTENT_ID }

    init {
        orientation = VERTICAL
        // there at once, so a content fragment kept while the screen's view was away finds it again
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun getProvider(): FlyoutProvider? = provider

    /** Shows [next] in place of the provider shown; null closes the flyout. */
    fun setProvider(next: FlyoutProvider?) {
        (provider as? MobilityFlyoutBase)?.let { it.onDetach(false, true); it.onStop(); it.flyout = null }
        provider = next
        (next as? MobilityFlyoutBase)?.let { it.flyout = this; it.onAttachOwner(this); it.onStart() }
        if (next == null) {
            removeAllViews()
            fragmentManager.findFragmentById(content.id)?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
        } else {
            update(next)
        }
        visibility = if (next == null) GONE else VISIBLE
    }

    /** Closes the flyout. */
    fun close(animate: Boolean) = setProvider(null)

    /** Shows the views of [provider] again. */
    fun update(provider: FlyoutProvider) {
        removeAllViews()
        add(provider.getHeaderView())
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        val fragment = provider.getFragment()
        val shown = fragmentManager.findFragmentById(content.id)
        if (fragment == null) {
            shown?.let { fragmentManager.beginTransaction().remove(it).commitNow() }
            content.removeAllViews()
            provider.createView(content)?.let { add(it, content) }
        } else if (shown !== fragment) {
            content.removeAllViews()
            fragmentManager.beginTransaction().replace(content.id, fragment).commitNow()
        }
        add(provider.getFooterView())
    }

    private fun add(view: View, parent: ViewGroup = this) {
        (view.parent as? ViewGroup)?.removeView(view)
        parent.addView(view)
    }

    private companion object {
        /** One id for the content of every flyout: the fragment manager finds its fragment's place again in a new view. */
        val CONTENT_ID = View.generateViewId()
    }
}
