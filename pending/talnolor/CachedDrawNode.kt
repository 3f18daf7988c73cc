/*
 * A Compose modifier node that builds draw content once through onDraw and replays the cached
 * DrawResult on later draws until something invalidates it. On the first draw it clears the
 * result, runs DrawCacheBuilder under read observation and requires that a result was produced;
 * the drawn flag then skips rebuilding. Density, layout direction, measure result and
 * observed-state changes all call invalidateDrawCache, which releases graphics layers, clears the
 * flag and result, and requests a redraw. At construction the node registers itself as the cache
 * parameters of drawParams.
 */
package talnolor

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView

class CachedDrawNode(
    val drawParams: CacheDrawScope,
    var onDraw: (CacheDrawScope) -> DrawResult
) : Modifier.Node(), CacheDrawModifierNode, ObserverModifierNode, BuildDrawCacheParams {
    /**
     * Set once a DrawResult has been built and cleared by invalidateDrawCache, which forces a
     * rebuild on the next draw.
     */
    var drawn = false
    var cache: GraphicsContextHolder? = null

    // Lazily creates the graphics context holder and binds it to the owner view.
    private val cacheLookup = {
		val current = cache
		val holder = if (current == null) GraphicsContextHolder().also { cache = it } else current
		if (holder.graphicsContext == null) {
			// The owner must be an AndroidComposeView; old layers are released before the holder
			// takes the view's context.
			val view = requireOwner(this) as AndroidComposeView
			holder.releaseGraphicsLayers()
			holder.graphicsContext = view.w
		}
		holder
	}

    init {
        drawParams.cacheParams = this
    }

    override fun invalidateDrawCache() {
        cache?.releaseGraphicsLayers()
        drawn = false
        drawParams.drawResult = null
        invalidateDraw(this);
    }

    override fun onDetach() {
        cache?.releaseGraphicsLayers()
    }

    override fun onDensityChange() {
        invalidateDrawCache()
    }

    override val density: Density
        get() = requireLayoutNode(this).density
    override val layoutDirection: LayoutDirection
        get() = requireLayoutNode(this).layoutDirection
    override val size: Long
        get() = toSize(requireCoordinator(this, 128).measuredSize)

    override fun draw(scope: ContentDrawScope) {
        if (!drawn) {
            drawParams.drawResult = null
            // Reads made while building are observed, so a later change to them reaches
            // onObservedReadsChanged and invalidates the cache.
            observeReads(this, DrawCacheBuilder(this, drawParams))
            if (drawParams.drawResult == null) {
                throw illegalStateException("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        drawParams.drawResult!!.block.invoke(scope)
    }

    override fun onLayoutDirectionChange() {
        invalidateDrawCache()
    }

    override fun onMeasureResultChanged() {
        invalidateDrawCache()
    }

    override fun onObservedReadsChanged() {
        invalidateDrawCache()
    }
}
