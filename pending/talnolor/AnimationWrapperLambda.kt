/*
 * Stores the arguments of one composable call so that invoke can replay them against whichever
 * composer it receives.
 */
package talnolor

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class AnimationWrapperLambda(
    val arrangement: AnimationTransition<Any>,
    val fling: Function1<Any?, Unit>,
    val modifier: Modifier,
    val transition: TransitionSpec,
    val enter: EnterSpec,
    val state: AnimationState,
    val content: AnimatedContentBlock,
    val changed: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Override
    override fun invoke(composer: Composer, invocationFlags: Int) {
        // The stored changed mask gets its lowest bit set before ChangedFlags.update, so the
        // replay carries that bit whatever the original mask held.
        val flags = ChangedFlags.update(changed or 1)
        androidx.compose.animation.a.a(arrangement, fling, modifier, transition, enter, state, content, composer, flags)
    }
}
