/*
 * Draw modifier lambda that draws the content first and then a horizontal line across the full
 * width at the bottom. The line's width and color come from the BadgeLineStyle held in state.
 */
package talnolor

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import kotlin.jvm.internal.Lambda

public class BadgeDrawLambda(public val state: State<*>) : Lambda<Unit>(1), Function1<ContentDrawScope, Unit> {
    override fun invoke(drawScope: ContentDrawScope) {
        val context = drawScope
        context.drawContent()
        val strokeWidth = with(context) { (state.value as BadgeLineStyle).width.toPx() }
        // The line is centered half a stroke above the bottom, so the stroke ends at the edge:
        // height 100px and stroke 4px give y 98, and the stroke covers 96 to 100.
        val y = context.size.height - strokeWidth / 2
        context.drawLine((state.value as BadgeLineStyle).color, Offset(0.0F, y), Offset(context.size.width, y), strokeWidth)
    }
}
