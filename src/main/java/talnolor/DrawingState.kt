package talnolor

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * What a canvas draws, held as state: setting [onDraw] redraws the canvas that
 * [DrawingStateContent.draw] shows for it.
 */
class DrawingState(onDraw: DrawScope.() -> Unit = {}) {
    var onDraw: DrawScope.() -> Unit by mutableStateOf(onDraw)
}

/** Shows a [DrawingState]: a canvas filling its space that runs the state's drawing. */
object DrawingStateContent {
    @JvmStatic
    @Composable
    fun draw(state: DrawingState) {
        Canvas(Modifier.fillMaxSize()) {
            state.onDraw(this)
        }
    }
}
