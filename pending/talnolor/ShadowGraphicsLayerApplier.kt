/*
 * Copies one ShadowGraphicsLayerElement's shadow settings onto the layer scope it is invoked with.
 */
package talnolor

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.GraphicsLayerScope

internal class ShadowGraphicsLayerApplier(private val element: ShadowGraphicsLayerElement) :
    Function1<GraphicsLayerScope, Unit> {
    override fun invoke(onDrawWithContent: GraphicsLayerScope) {
        // The value is converted with toPx inside the scope, so the layer's own density decides
        // the pixel elevation.
        onDrawWithContent.shadowElevation =
            with(onDrawWithContent) { element.a.toPx() }
        onDrawWithContent.shape = element.b
        onDrawWithContent.clip = element.c
        onDrawWithContent.ambientShadowColor = element.d
        onDrawWithContent.spotShadowColor = element.e
    }
}
