/*
 * Holds the data and click callback for a trips view; invoking it inside a CanvasScope draws
 * TripsCanvasContentComposable in a CanvasLayer.
 */
package talnolor

import androidx.compose.runtime.Composable

class TripsCanvasContent (
    val messages: List<MessageItem>,
    val style: TripStyle,
    val badgeCount: Int?,
    val highlighted: Boolean,
    val onClick: () -> Unit
) {
    @Composable
    operator fun CanvasScope.invoke(

    ) {
        CanvasLayer {
            TripsCanvasContentComposable(messages, style, badgeCount, highlighted, onClick)
        }
    }
}
