/*
 * Removes the stored listener from the owner's listeners; the throwable is not used.
 */
package talnolor

class CancelOnErrorLambda(@JvmField val owner: CancelOwner, @JvmField val listener: ListenerRegistry.ListenerRef) : (Throwable) -> Unit {

    override fun invoke(error: Throwable): Unit {
        owner.listeners.remove(listener)
    }
}
