package talnolor

import android.content.Context
import android.text.style.BackgroundColorSpan
import android.text.style.ImageSpan
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import de.talnolor.android.R
import de.talnolor.model.ProductItem
import de.talnolor.ui.view.ProductLineView
import de.talnolor.utils.ViewUtils

/** The times the partial search's time picker offers (`PARTIAL_SEARCH_TIMECHOOSER`): the section's own. */
class SignetRenderer(context: Context) {
    @JvmField val labels: Array<String> = arrayOf(context.getString(R.string.haf_layout_partialsearch))
    @JvmField val maxIndex = labels.size - 1
    @JvmField val selectedIndex = 0
}

/** A section's height profile: none in this build's sections. */
class SectionProfile(val profile: ProductItem) {
    fun heightProfileUrl(): String? = null
}

/** Centers the section's preview map on its data. */
class PreviewEventObserver(val view: ProductLineView, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {}
}

/** Hides the height profile's progress once its page is loaded. */
class HeightProfileWebViewClient(val view: ProductLineView, val context: Context) : WebViewClient() {
    override fun onPageFinished(webView: WebView?, url: String?) =
        ViewUtils.setVisible(view.findViewById(R.id.progress_height_profile), false)
}

class HeightProfileChromeClient : WebChromeClient()

/** The direction arrow drawn as its icon. */
class DirectionIconSpan(drawable: Int, context: Context) : ImageSpan(context, drawable)

object SignetBuilder {
    class Builder(val context: Context) {
        var background = 0
        var foreground = 0
        var border = 0
        var backgroundKey: String? = null
        var bold = false
        fun setColors(background: Int, foreground: Int, border: Int) {
            this.background = background
            this.foreground = foreground
            this.border = border
        }
    }
}

/** A line name as a signet: on the line's colour. */
class SignetSpan(context: Context, builder: SignetBuilder.Builder, extra: Any?) : BackgroundColorSpan(builder.background)

abstract class FragmentPagerBase : FragmentStateAdapter {
    constructor(fragment: Fragment) : super(fragment)

    /** Pages hosted directly by an [activity], e.g. the tabs of the log details. */
    constructor(activity: androidx.fragment.app.FragmentActivity) : super(activity)
}
