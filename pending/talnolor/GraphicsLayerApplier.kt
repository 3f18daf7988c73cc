/*
 * Copies the scale, alpha, shadow elevation, Z rotation, camera distance, transform origin, shape,
 * clip and shadow colours of a GraphicsLayerState onto a layer scope. It also forces translation
 * to zero and resets X and Y rotation, render effect and compositing strategy, so each call sets
 * the whole layer state.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class GraphicsLayerApplier(
    private val target: GraphicsLayerState
) : Lambda<Unit>(1), (LayerScope) -> Unit {

    override fun invoke(layer: LayerScope) {
        layer.setScaleX(target.scaleX)
        layer.setScaleY(target.scaleY)
        layer.setAlpha(target.alpha)
        layer.setTranslationX(0.0f)
        layer.setTranslationY(0.0f)
        layer.setShadowElevation(target.shadowElevation)
        layer.resetRotationX()
        layer.resetRotationY()
        layer.setRotationZ(target.rotationZ)
        layer.setCameraDistance(target.cameraDistance)
        layer.setTransformOrigin(target.transformOrigin)
        layer.setShape(target.shape)
        layer.setClip(target.clip)
        layer.clearRenderEffect()
        layer.setAmbientShadowColor(target.ambientShadowColor)
        layer.setSpotShadowColor(target.spotShadowColor)
        layer.resetCompositingStrategy()
    }
}
