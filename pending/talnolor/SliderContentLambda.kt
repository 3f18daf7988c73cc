/*
 * Composable slider content. It draws the track, with the state's width raised to at least the
 * scope's minimum width and capped by the scope's maximum, then draws the overlay. When the scope
 * is unchanged and the composer is skipping, it skips the whole body instead.
 */
package talnolor

class SliderContentLambda(val owner: SliderScreen) : Function3<SliderScope, Composer, Int, Unit> {
    override fun invoke(content: SliderScope, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 0x6) == 0) {
            // If the caller has not recorded whether content changed, the composer is asked and
            // the result is folded into dirty.
            dirty = changed or (if (composer.changed(content)) 4 else 2)
        }
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val owner = owner
            val uiState = owner.state
            val width = uiState.width.value.coerceAtLeast(content.minWidth)
            owner.SliderTrack(width, content.maxWidth, composer, 0)
            owner.SliderOverlay(uiState, composer, 0)
        }
    }
}
