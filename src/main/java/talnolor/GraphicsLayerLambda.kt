/*
 * Applies optional alpha, uniform scale and transform origin states to a graphics layer, falling
 * back to opacity 1, scale 1 and the centre origin for each state that is null.
 */
package talnolor

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

class GraphicsLayerLambda(
    @JvmField val alphaState: State<Float>?,
    @JvmField val scaleState: State<Float>?,
    @JvmField val originState: State<TransformOrigin>?
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = if (alphaState != null) alphaState.value else 1.0f
        // One state drives both axes, so scaling stays uniform.
        scope.scaleX = if (scaleState != null) scaleState.value else 1.0f
        scope.scaleY = if (scaleState != null) scaleState.value else 1.0f
        // With no origin state the layer uses TransformOrigin.Center.
        scope.transformOrigin = if (originState != null) originState.value else TransformOrigin.Center
    }
}
