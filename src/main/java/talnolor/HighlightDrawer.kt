/*
 * Draw callback that draws a highlight with the given corner radius only while the flags report
 * pressed or focused, and draws nothing otherwise.
 */
package talnolor

import androidx.compose.ui.graphics.drawscope.DrawScope

class HighlightDrawer(
    val state: InteractionFlags,
    val cornerRadius: Long,
) : Function1<DrawScope, Unit> {
    override fun invoke(o: DrawScope) {
        val ix: DrawScope = o
        val d: InteractionFlags = state
        if (d.isPressed.value || d.isFocused.value) {
            ix.drawHighlight(cornerRadius)
        }
    }
}
