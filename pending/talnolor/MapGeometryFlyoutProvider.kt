/*
 * Supplies the flyout for one map geometry: a header with its title and icon, and expanded content
 * built from its URL. The content is created lazily and cached, and hasInitialContent records
 * whether it existed at construction. Without a URL, the init block fetches the full geometry by
 * id while the lifecycle is started, swaps it in, and refreshes the header, the content and the
 * shown flyout.
 */
package talnolor

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.talnolor.android.R
import de.talnolor.data.MapGeometry
import de.talnolor.maps.flyout.FlyoutProvider
import de.talnolor.utils.GraphicUtils
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch

class MapGeometryFlyoutProvider(
    context: Context,
    private var mapGeometry: MapGeometry
) : FlyoutProvider(context) {
    override val type: FlyoutType
        get() = FlyoutType.MAP_GEOMETRY

    override fun createContentView(container: ViewGroup): View? {
        val contentController = contentController
        return contentController?.view
    }

    override val fragment: androidx.fragment.app.f?
        get() = null

    override val footer: View?
        get() = null

    override val header = View.inflate(context, R.layout.haf_flyout_simple_header, null).apply {
        findViewById<TextView>(R.id.text_title)?.run {
            text = mapGeometry.title
            ViewUtils.setDrawableLeft(
                this,
                GraphicUtils.getDrawableResByName(context, "haf_${mapGeometry.iconResName}")
            )
        }
    }

    override fun hasContent(): Boolean = contentController != null

    override fun hasHeader(): Boolean = hasInitialContent

    private var content: ExpandedContent? = null

    /**
     * Returns the cached content once it exists. While mapGeometry has no URL it returns null and
     * retries on each access, so once the fetch supplies a URL the next call builds the content.
     */
    private val contentController: ContentController?
        get() {
            if (content == null) {
                content = mapGeometry.url?.let {
                    ExpandedContent(context, it).apply {
                        onChanged = ::notifyExpandedContentChanged
                    }
                }
            }
            return content
        }

    // Evaluated once at construction time
    private val hasInitialContent = contentController != null

    override fun onHide() {
        contentController?.onHide()
    }

    override fun onShow() {
        contentController?.onShow()
    }

    private val progressBar = lazy { ProgressBar(context) }

    init {
        if (mapGeometry.url == null) {
            // Without a URL the full geometry has to be loaded by its id first
            lifecycleScope.launch {
                // The block runs again each time the lifecycle reaches STARTED, so the fetch
                // repeats after every stop and restart.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    progressBar.value.apply {
                        visibility = View.VISIBLE
                    }
                    MapDataRepository.fetchGeometry(context, mapGeometry.id).getOrNull()?.also {
                        mapGeometry = it
                        updateHeader()
                        notifyExpandedContentChanged()
                        // Refreshes the flyout only when it still shows this provider.
                        flyout?.takeIf{ x -> x.provider == this@MapGeometryFlyoutProvider }?.refresh(
                            this@MapGeometryFlyoutProvider
                        )
                    }
                    // Hidden whether or not the fetch succeeded, since a failed result yields null
                    // and skips the update.
                    progressBar.value.visibility = View.GONE
                }
            }
        }
    }
}
