/*
 * Builds a modifier that draws a border which takes the theme's focus color and a 2 dp width while
 * the element has focus, and the start color and width otherwise. Three remembered states hold the
 * color, the width and the focus flag. A remembered focus listener writes the flag; because
 * composition reads that flag, a change makes it run again and set the color and width before the
 * border is built. With useColorFromTheme set, the theme's outline color is composited over the
 * chosen color.
 */
package talnolor

import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp

internal class FocusBorderModifier(
    private val startColor: Color,
    private val borderWidth: Float,
    @Suppress("SameParameterValue") private val useColorFromTheme: Boolean,
    private val indication: Shape
) : Function3<Modifier, Composer, Int, Modifier> {

    @OptIn(InternalComposeApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, composer2: Composer, key2: Int): Modifier {
        // Every startReplaceGroup here has a matching endReplaceGroup, the outer one closing just
        // before return, so the composer's groups stay balanced.
        composer2.startReplaceGroup(496060103)
        // Each remembered value is kept in its own replace group
        composer2.startReplaceGroup(1849434622)
        // rememberedValue gives Composer.Empty only on first composition, so each state is created
        // once and then reused.
        var colorState = composer2.rememberedValue()
        if (colorState === Composer.Empty) {
            colorState = mutableStateOf(startColor)
            composer2.updateRememberedValue(colorState)
        }
        val modifierColor = colorState as MutableState<Color>
        composer2.endReplaceGroup()
        composer2.startReplaceGroup(1849434622)
        var widthState = composer2.rememberedValue()
        if (widthState === Composer.Empty) {
            // borderWidth is taken as dp: 1f gives a 1 dp border while unfocused.
            widthState = mutableStateOf(Dp(borderWidth))
            composer2.updateRememberedValue(widthState)
        }
        val modifierWidth = widthState as MutableState<Dp>
        composer2.endReplaceGroup()
        composer2.startReplaceGroup(1849434622)
        var focusState = composer2.rememberedValue()
        if (focusState === Composer.Empty) {
            focusState = mutableStateOf(false)
            composer2.updateRememberedValue(focusState)
        }
        val isFocused = focusState as MutableState<Boolean>
        composer2.endReplaceGroup()
        composer2.startReplaceGroup(344380232)
        // stateColors supplies the focus color used below.
        val stateColors = composer2.consume(ThemeHolder.stateColorsProvider)
        composer2.endReplaceGroup()

        // These writes run on every composition. Focused gives the theme focus color and 2 dp;
        // unfocused restores startColor and borderWidth.
        if (isFocused.value) {
            modifierColor.value = stateColors.focus.color
            modifierWidth.value = Dp(2f)
        } else {
            modifierColor.value = startColor
            modifierWidth.value = Dp(borderWidth)
        }

        composer2.startReplaceGroup(-27593710)
        // Without useColorFromTheme this is Color.Unspecified, and that value is what gets
        // composited over the state color below.
        val themedColor =
            if (useColorFromTheme) {
                composer2.startReplaceGroup(344380232)
                val themeColors = composer2.consume(ThemeHolder.stateColorsProvider)
                composer2.endReplaceGroup()
                themeColors.surface.outline.color
            } else {
                Color.Unspecified
            }
        composer2.endReplaceGroup()
        composer2.startReplaceGroup(5004770)
        var focusListener = composer2.rememberedValue()
        if (focusListener === Composer.Empty) {
            // Remembering the listener passes the same lambda to onFocusChanged on each
            // recomposition, and that lambda always writes the same isFocused state.
            focusListener = { focusState: FocusState ->
                isFocused.value = focusState.isFocused
            }
            composer2.updateRememberedValue(focusListener)
        }
        composer2.endReplaceGroup()
        val result = modifier.onFocusChanged(focusListener as (FocusState) -> Unit).then(
            if (modifierWidth.value != Dp(0f)) {
                Modifier.border(
                    modifierWidth.value,
                    themedColor.compositeOver(modifierColor.value),
                    indication
                )
            } else {
                Modifier
            }
        )
        composer2.endReplaceGroup()
        return result
    }
}
