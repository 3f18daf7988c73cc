package talnolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateLayer(
    private val alphaProvider: () -> RippleAlpha,
    private val isUnbounded: Boolean
) {
    /**
     * Holds the current layer alpha; 0 means nothing is drawn.
     */
    private val animatable = Animatable(0f)
    private val interactions = mutableListOf<Interaction>()
    private var lastInteraction: Interaction? = null

    fun DrawScope.drawStateLayer(radius: Float, color: Color) {
        val alpha = animatable.value

        if (alpha > 0f) {
            val rippleColor = color.copy(alpha = alpha)

            if (!isUnbounded) {
                // A bounded layer is clipped to the draw bounds here; an unbounded one draws the
                // circle unclipped.
                clipRect {
                    drawCircle(
                        color = rippleColor,
                        radius = radius
                    )
                }
            } else {
                drawCircle(
                    color = rippleColor,
                    radius = radius
                )
            }
        }
    }

    fun handleInteraction(
        interaction: Interaction,
        scope: CoroutineScope
    ) {
        // stores or removes the matching interaction from interactions.
        // only the most recent interaction is used to calculate alpha. This ensures that only the
        // most relevant state is shown, eg if both focused and pressed, and the item is released from
        // being pressed but still focused, only the focused state remains. When all states are released,
        // the alpha is animated back to 0.
        when (interaction) {
            is HoverInteraction.Enter -> interactions.add(interaction)
            is HoverInteraction.Exit -> interactions.remove(interaction.enter)
            is FocusInteraction.Focus -> interactions.add(interaction)
            is FocusInteraction.Unfocus -> interactions.remove(interaction.focus)
            is DragInteraction.Start -> interactions.add(interaction)
            is DragInteraction.Stop -> interactions.remove(interaction.start)
            is DragInteraction.Cancel -> interactions.remove(interaction.start)
            else -> return
        }

        // The newest active interaction wins, so a release falls back to any interaction still
        // held.
        val currentInteraction = interactions.lastOrNull()

        if (lastInteraction != currentInteraction) {
            if (currentInteraction != null) {
                // show the new interaction with a relevant alpha
                val alpha = alphaProvider().let {
                    // The target alpha comes from the event just handled, not from
                    // currentInteraction, so a release that falls back to an earlier state
                    // animates to 0.
                    when (interaction) {
                        is HoverInteraction.Enter -> it.hoveredAlpha
                        is FocusInteraction.Focus -> it.focusedAlpha
                        is DragInteraction.Start -> it.draggedAlpha
                        else -> 0f
                    }
                }

                // Entering uses a short 45 ms tween for two interaction kinds and the shared spec
                // for the others.
                val animationSpec: AnimationSpec<Float> = when (currentInteraction) {
                    is HoverInteraction.Enter -> DefaultTweenSpec
                    is FocusInteraction.Focus -> tween(durationMillis = 45, easing = LinearEasing)
                    is DragInteraction.Start -> tween(durationMillis = 45, easing = LinearEasing)
                    else -> DefaultTweenSpec
                }

                scope.launch { animatable.animateTo(alpha, animationSpec) }
            } else {
                // remove the old interaction with a animation and remove the state layer completely
                val animationSpec: AnimationSpec<Float> = when (lastInteraction) {
                    is HoverInteraction.Enter -> DefaultTweenSpec
                    is FocusInteraction.Focus -> DefaultTweenSpec
                    is DragInteraction.Start -> tween(durationMillis = 150, easing = LinearEasing)
                    else -> DefaultTweenSpec
                }

                scope.launch { animatable.animateTo(0f, animationSpec) }
            }

            // Updated only when the top interaction changes, so repeated events for the same state
            // start no new animation.
            lastInteraction = currentInteraction
        }
    }

}

/** The tween of the state layer's alpha where no shorter one applies: 15 ms, linear. */
private val DefaultTweenSpec = TweenSpec<Float>(durationMillis = 15, easing = LinearEasing)
