/*
 * Draws a dropdown surface whose scale and alpha follow the expanded state. A transition is built
 * from expanded, and two values are derived from it: scale between 0.8 and 1.0 and alpha between 0
 * and 1. Each value picks one end from transition.a.b and the other from transition.d. A
 * remembered qh8 block combines these with the inspection flag and the transform origin. That
 * block becomes the graphics layer of the e4c.a surface, which hosts the modifier, scroll state
 * and content.
 */
package talnolor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

class DropDownMenuStyle {
    companion object {
        val itemHeight = 48.0f
        val horizontalPadding = 12.0f
        val verticalPadding = 8.0f

        @Composable
        fun DropDownMenu(
            modifier: Modifier,
            expanded: hu8,
            transformOriginState: fu8,
            scrollState: a3b,
            shape: kcb,
            containerColor: Long,
            tonalElevation: Float,
            shadowElevation: Float,
            content: ex0
        ) {
            val transition = oxc.d(expanded, "DropDownMenu")
            // For both boolean readings, true maps to the full value and false to the reduced one:
            // scale 1.0 or 0.8, alpha 1.0 or 0.0. Scale therefore never drops below 0.8, while
            // alpha can reach fully transparent.
            val scale = oxc.c(
                transition,
                if (transition.a.b.value as Boolean) 1.0f else 0.8f,
                if (transition.d.value as Boolean) 1.0f else 0.8f,
                uh8.d(transition.e()),
                cbd.a
            )
            val alpha = oxc.c(
                transition,
                if (transition.a.b.value as Boolean) 1.0f else 0.0f,
                if (transition.d.value as Boolean) 1.0f else 0.0f,
                th8.d(transition.e()),
                cbd.a
            )
            val isInspecting = vq6.a.current as Boolean
            // The block is rebuilt only when one of the four keys changes; transformOriginState is
            // not a key, so replacing that object alone keeps the earlier block.
            val layerBlock = remember(isInspecting, scale, expanded, alpha) {
                qh8(isInspecting, expanded, transformOriginState, scale, alpha)
            }
            e4c.a(
                androidx.compose.ui.graphics.a.a(Modifier, layerBlock),
                shape,
                containerColor,
                tonalElevation = tonalElevation,
                shadowElevation = shadowElevation,
                content = gx0.b(1573559053, rh8(modifier, scrollState, content))
            )
        }
    }
}
