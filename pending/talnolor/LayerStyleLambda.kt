/*
 * Canvas callback that first draws the canvas's original content and then draws the layer path in
 * the given style through CanvasShapes.drawShape.
 */
package talnolor

class LayerStyleLambda(
    val layer: ShapePath,
    val style: ShapePaint,
) : (ContentCanvas) -> Unit { override fun invoke(canvas: ContentCanvas) { with(canvas) {
    drawOriginal()

    CanvasShapes.drawShape(
        canvas,
        layer,
        style,
        0f,
        null,
        60,
    )
}}}
