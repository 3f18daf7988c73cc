package talnolor

import androidx.compose.runtime.withFrameNanos
import kotlin.coroutines.coroutineContext

// Hands onFrame to the frame clock of the calling coroutine's context.
fun infiniteAnimationFrameBlock(onFrame: (Long) -> Any?): suspend () -> Any? = {
    withFrameNanos(onFrame)
}
