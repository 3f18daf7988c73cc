package talnolor

import androidx.compose.runtime.Composable

/** Renders a [Renderer] model with the given provider. */
object RendererContent {
    @JvmStatic
    @Composable
    fun render(model: Renderer, provider: () -> Any?) {
        model.Render(provider)
    }
}
