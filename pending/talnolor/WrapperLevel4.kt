/*
 * Scoped composable that renders a LinkView from the label, a painter remembered for the icon id
 * and a remembered click handler, skipping when the scope is unchanged and the composer allows it.
 */
package talnolor

import androidx.compose.runtime.Composer

class WrapperLevel4(
	private val label: String,
	private val icon: Int,
	private val onClick: () -> Unit
) : (WrapperScope, Composer, Int) -> Unit {

    override fun invoke(scope: WrapperScope, composer: Composer, changed: Int) {
        // The scope is checked only when the caller left its bits unset: 4 if it changed, 2 if
        // not.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(scope)) 4 else 2) else changed
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceGroup(1012442130)
            val modifier = scope.modifier()
            val painter = rememberIconPainter(composer, icon)
            composer.startReplaceGroup(5004770)
            val onClick = this.onClick
            val onClickChanged = composer.changed(onClick)
            var clickHandler = composer.rememberedValue()
            // The handler is recreated only on first composition or when onClick compares as
            // changed, so unchanged recompositions keep the same lambda instance.
            if (onClickChanged || clickHandler == Composer.Empty) {
                clickHandler = { onClick() }
                composer.updateRememberedValue(clickHandler)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            LinkView(modifier, label, painter, null, null, null, clickHandler as () -> Unit, composer, 0, 56)
            composer.endReplaceGroup()
        }
    }
}
