package talnolor

import androidx.compose.runtime.Composable

/** A model that draws itself inside a composition, taking its input from a provider. */
interface Renderer {
    @Composable
    fun Render(provider: () -> Any?)
}
