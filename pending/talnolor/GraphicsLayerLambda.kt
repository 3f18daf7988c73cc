package talnolor

class GraphicsLayerLambda(
    @JvmField val alphaState: TransitionHolder.DeferredValue.Data<Float>?,
    @JvmField val scaleState: TransitionHolder.DeferredValue.Data<Float>?,
    @JvmField val originState: TransitionHolder.DeferredValue.Data<PackedOrigin>?
) : Function1<LayerScope, Unit> {
    /**
     * Each missing state falls back to the identity value, so absent animations leave the layer
     * unchanged.
     */
    override fun invoke(scope: LayerScope) {
        scope.setAlpha(if (alphaState != null) alphaState.value else 1.0f)
        // Scale X and Y both read scaleState, so scaling is always uniform.
        scope.setScaleX(if (scaleState != null) scaleState.value else 1.0f)
        scope.setScaleY(if (scaleState != null) scaleState.value else 1.0f)
        // With no origin state the layer uses PackedOrigin.DEFAULT.
        scope.setTransformOrigin(if (originState != null) originState.value.packed else PackedOrigin.DEFAULT)
    }
}
