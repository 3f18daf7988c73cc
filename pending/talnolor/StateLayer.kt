package talnolor

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateLayer(
    private val alphaProvider: () -> jsa,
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

            if (isUnbounded) {
                // An unbounded layer is clipped to the draw bounds here; a bounded one draws the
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
            is vg6 -> interactions.add(interaction)
            is wg6 -> interactions.remove(interaction.a)
            is ax3 -> interactions.add(interaction)
            is bx3 -> interactions.remove(interaction.a)
            is vw2 -> interactions.add(interaction)
            is ww2 -> interactions.remove(interaction.a)
            is uw2 -> interactions.remove(interaction.a)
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
                        is vg6 -> it.c
                        is ax3 -> it.b
                        is vw2 -> it.a
                        else -> 0f
                    }
                }

                // Entering uses a short 45 ms tween for two interaction kinds and the shared spec
                // for the others.
                val animationSpec: AnimationSpec<Float> = when (currentInteraction) {
                    is vg6 -> usa.a
                    is ax3 -> tween(durationMillis = 45, easing = r03.c)
                    is vw2 -> tween(durationMillis = 45, easing = r03.c)
                    else -> usa.a
                }

                scope.launch { animatable.animateTo(alpha, animationSpec) }
            } else {
                // remove the old interaction with a animation and remove the state layer completely
                val animationSpec: AnimationSpec<Float> = when (lastInteraction) {
                    is vg6 -> usa.a
                    is ax3 -> usa.a
                    is vw2 -> tween(durationMillis = 150, easing = r03.c)
                    else -> usa.a
                }

                scope.launch { animatable.animateTo(0f, animationSpec) }
            }

            // Updated only when the top interaction changes, so repeated events for the same state
            // start no new animation.
            lastInteraction = currentInteraction
        }
    }

}
