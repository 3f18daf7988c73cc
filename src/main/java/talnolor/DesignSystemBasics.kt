package talnolor

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** A design-system icon: what compose's Icon draws. */
typealias Icon2 = Painter

/** Loads drawables as icons. */
object ImageResources {
    @Composable
    fun icon(@DrawableRes id: Int): Icon2 = painterResource(id)

    @Composable
    fun painter(@DrawableRes id: Int): Painter = painterResource(id)
}

/** Turns a drawable id into an icon. */
object IconResolver {
    @Composable
    fun resolve(@DrawableRes id: Int): Icon2 = painterResource(id)
}

/** The state of a design-system button. */
enum class ButtonState { DEFAULT, LOADING }

/** The icon drawn inside a button, in the button's state and colours. */
abstract class ButtonIconBase {
    @Composable
    abstract fun Content(state: ButtonState, statefulColors: ColorSet, checked: Boolean)
}

/** The colours of the message boxes. */
data class MessageBoxTheme(val colors: MessageBoxColors = MessageBoxColors()) {
    companion object {
        val current: MessageBoxTheme
            @Composable @ReadOnlyComposable get() = LocalMessageBoxTheme.current
    }
}

data class MessageBoxColors(val icon: MessageBoxIconColors = MessageBoxIconColors())

data class MessageBoxIconColors(val tint: Color = Color.Unspecified)

val LocalMessageBoxTheme = staticCompositionLocalOf { MessageBoxTheme() }
