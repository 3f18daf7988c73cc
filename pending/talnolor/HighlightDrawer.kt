package talnolor

/**
 * Draws the highlight only while pressed or focused.
 */
class HighlightDrawer(
    val state: InteractionFlags,
    val cornerRadius: Long,
) : Function1<DrawingScope, Unit> {
    override fun invoke(o: DrawingScope) {
        val ix: DrawingScope = o
        val d: InteractionFlags = state
        if (d.isPressed.value || d.isFocused.value) {
            ix.drawHighlight(cornerRadius)
        }
    }
}
