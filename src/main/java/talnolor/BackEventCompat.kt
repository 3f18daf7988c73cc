/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent at construction.
 * toString prints all four values.
 */
package talnolor

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    val touchX: Float = backEvent.touchX
    val touchY: Float = backEvent.touchY
    val progress: Float = backEvent.progress
    val swipeEdge: Int = backEvent.swipeEdge

    override fun toString(): String {
        return ("BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                '}')
    }
}
