package talnolor

import kotlin.coroutines.coroutineContext

// Hands onFrame to the frame clock of the calling coroutine's context.
fun infiniteAnimationFrameBlock(onFrame: (Long) -> Any?): suspend () -> Any? = {
    fo8.a(coroutineContext).D1(onFrame)
}
