/*
 * Draw block that always draws the content first. Then, only while visibleProvider returns true,
 * it paints a content layer from transitionSpec and contentLayout on top, mirrored when animate is
 * set.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class VisibilityToggleAction(
    private val visibleProvider: () -> Boolean,
    private val animate: Boolean,
    private val transitionSpec: ContentTransitionSpec,
    private val contentLayout: ContentLayout
) : Lambda<Unit>(1), (ContentDrawingScope) -> Unit
{
    override fun invoke(scope: ContentDrawingScope) {
        scope.drawContent()
        if (!visibleProvider()) {
            return
        }

        if (animate) {
            val pivot = scope.center()
            val drawContext = scope.drawContext()
            val previousSize = drawContext.size()
            // The canvas is saved before the transform and restored in finally with the earlier
            // size. This keeps the mirroring out of later drawing even if painting throws.
            drawContext.canvas().save()

            try {
                // mirror horizontally around the pivot before drawing
                drawContext.transform.scale(-1.0f, 1.0f, pivot)
                ContentLayerPainter.paint(scope, transitionSpec, contentLayout)
            } finally {
                DrawContextRestorer.restore(drawContext, previousSize)
            }
        } else {
            ContentLayerPainter.paint(scope, transitionSpec, contentLayout)
        }
    }
}
