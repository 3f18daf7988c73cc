package de.talnolor.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import de.talnolor.android.R
import de.talnolor.tracking.Webbug

/**
 * A module of the home screen: its caption over the content inflated by [inflate].
 */
open class HomeModuleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), FragmentAttachable {

    private val captionView = HomeModuleCaptionView(context).apply { id = R.id.home_module_caption_view; visibility = GONE }
    lateinit var contentView: View
    var moduleTrackingName: String? = null
        private set

    init {
        orientation = VERTICAL
        addView(captionView)
    }

    fun inflate(@LayoutRes layout: Int): View {
        contentView = LayoutInflater.from(context).inflate(layout, this, false)
        addView(contentView)
        return contentView
    }

    fun setCaption(caption: CharSequence?) {
        captionView.text = caption
        captionView.visibility = if (caption.isNullOrEmpty()) GONE else VISIBLE
    }

    /** The module's name for tracking. */
    val moduleType: String get() = moduleTrackingName.orEmpty()

    fun setModuleTrackingName(name: String?) {
        moduleTrackingName = name
    }

    /** A tap on the module's content: tracked with the module's name. */
    fun onContentClicked() {
        Webbug.trackEvent("homescreen-module-pressed", Webbug.Property2("type", moduleType))
    }

    /** Ties the module to the home screen's lifecycle; [viewLifecycleOwner] is that of its view. */
    open fun bindLifecycle(owner: LifecycleOwner?, fragmentManager: FragmentManager?, viewLifecycleOwner: LifecycleOwner) {
    }

    override fun attach(fragment: Fragment, childFragmentManager: FragmentManager, lifecycleOwner: LifecycleOwner) =
        bindLifecycle(fragment, childFragmentManager, lifecycleOwner)

    /** Called when the home screen is hidden ([isGone]) or shown again. */
    open fun onVisibilityChanged(isGone: Boolean) {
    }
}
