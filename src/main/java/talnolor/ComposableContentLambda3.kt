/*
 * Adapts a ComposableLambda to a (Composer, Int) function: when (int and 3) is 2 and the composer
 * is skipping, the group is skipped; otherwise content runs with 0.
 */
package talnolor

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda

class ComposableContentLambda3(val content: ComposableLambda) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, int: Int) {
        if ((int and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content.invoke(composer, 0)
        }
    }
}
