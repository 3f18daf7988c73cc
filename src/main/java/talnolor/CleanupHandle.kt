package talnolor

/** A handle that DeferredCleanupAction disposes. */
interface CleanupHandle {
    fun dispose()
}

/** Released before its handle is disposed. */
interface CleanupOwner {
    fun release()
}

object CleanupHandles {
    fun dispose(handle: CleanupHandle) = handle.dispose()
}
