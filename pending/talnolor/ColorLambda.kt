/*
 * Stores the arguments of one ColorItem call, so that invoking it with a Composer runs ColorItem
 * again with the same arguments.
 */
package talnolor

import kotlin.jvm.internal.Lambda

/**
 * Recomposition callback that calls [ColorItem] again with the captured arguments.
 */
class ColorLambda(
    @JvmField val selected: Boolean?,
    @JvmField val modifier: androidx.compose.ui.d.a,
    @JvmField val style: ContentStyle,
    @JvmField val label: String,
    @JvmField val action: ContentAction,
    @JvmField val changed: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changedFlags: Int) {
        // Sets the lowest bit of the captured flags before passing them through
        // updateChangedFlags.
        val flags = updateChangedFlags(changed or 1)
        ColorItem(selected, modifier, style, label, action, composer, flags)
    }
}
