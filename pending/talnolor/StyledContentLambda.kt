/*
 * Composable function object that renders its stored content through StyledContent with the stored
 * style.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class StyledContentLambda(
    private val style: ContentStyle,
    private val content: ComposableContent,
    changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, integer: Int) {
        StyledContent(style, content, composer, updateChangedFlags(49))
    }
}
