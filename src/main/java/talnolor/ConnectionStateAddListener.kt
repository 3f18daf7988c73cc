/*
 * Bound function reference to MapHintContainerView.onConnectionStateChange that re-posts each
 * Boolean connection update to the view as a ConnectionStateUpdater.
 */
package talnolor

import de.talnolor.maps.view.MapHintContainerView
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 and the signature describe one Boolean parameter with a void return; the bound receiver
 * means callers supply only the state.
 */
class ConnectionStateAddListener(receiver: MapHintContainerView) :
    FunctionReferenceImpl(
        1,
        receiver,
        MapHintContainerView::class.java,
        "onConnectionStateChange",
        "onConnectionStateChange(Z)V",
        0
    ), (Boolean) -> Any? {
    override fun invoke(p1: Boolean) {
        // Make all calls on the main thread
        val receiver = this.receiver as MapHintContainerView
        receiver.post(ConnectionStateUpdater(receiver, p1))
    }
}
