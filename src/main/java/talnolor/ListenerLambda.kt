/*
 * One function class that serves two listeners, chosen by selector. With 0 it forwards a map
 * click's coordinates and payload to the holder's listener. With any other value it puts a
 * middle-anchored cursor item at the holder's position on the cursor layer.
 */
package talnolor

class ListenerLambda(val selector: Int, val invokable: Any?) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        when (selector) {
            0 -> {
                val event = value as MapClickEvent
                val coordinates = event.clickDetails().coordinates()
                val listener = (invokable as MapClickListenerHolder).listener
                // Nothing happens when the holder has no listener.
                listener?.invoke(coordinates, event.clickDetails().payload)
            }

            else -> (value as MapLayerEditor).put(
                MapLayer.CURSOR,
                MapItem(MapItemType.Cursor, (invokable as LocationHolder).position(), Anchor.Middle, true),
            )
        }
    }
}
