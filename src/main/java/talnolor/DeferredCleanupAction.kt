/*
 * Releases the owner first, then disposes the target handle.
 */
package talnolor

class DeferredCleanupAction(val target: CleanupHandle, val owner: CleanupOwner) : () -> Unit {

    override fun invoke() {
        owner.release()
        CleanupHandles.dispose(target)
    }
}
