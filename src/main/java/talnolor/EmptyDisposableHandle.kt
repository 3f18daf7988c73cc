package talnolor

import kotlinx.coroutines.DisposableHandle

/**
 * The handle of a frame whose payload holds nothing to release: disposing it does nothing.
 */
object EmptyDisposableHandle : DisposableHandle {
    override fun dispose() {}

    override fun toString(): String = "EmptyDisposableHandle"
}
