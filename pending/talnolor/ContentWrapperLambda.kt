/*
 * Function object that calls ContentWrapper again with its captured arguments and a new composer
 * when that call is recomposed.
 */
package talnolor

import androidx.compose.runtime.State

class ContentWrapperLambda(
    val state: State,
    val modifier: androidx.compose.ui.d,
    val colors: ContentColors,
    val content: (SubcomposeScope, LayoutConstraints) -> LayoutResult,
    changed: Int
) : (CompositionHandle, Int) -> Unit {

    override fun invoke(composer: CompositionHandle, changed: Int) {
        // The flags come from ChangedBits.update(1), not from the changed argument passed in.
        val flags = ChangedBits.update(1)
        ContentWrapper(state, modifier, colors, content, composer, flags)
    }
}
