/*
 * Composable function object that, when invoked, renders AnimatedVisibility driven by the stored
 * MutableTransitionState, so the content animates in and out with the stored enter and exit
 * transitions as the state's target changes, under the stored label.
 */
package talnolor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class AnimatedIconLambda(
	private val visibleState: MutableTransitionState<Boolean>,
	private val modifier: Modifier,
	private val enter: EnterTransition,
	private val exit: ExitTransition,
	private val label: String,
	private val content: ComposableContent,
	changed: Int
) : (Composer, Int) -> Unit {

    override fun invoke(c: Composer, changed: Int) =
        AnimatedVisibility(visibleState, modifier, enter, exit, label, content, c, updateChangedFlags(200065))
}
