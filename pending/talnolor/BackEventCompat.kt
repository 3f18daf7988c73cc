package talnolor

import android.window.BackEvent

class BackEventCompat(backEvent: BackEvent) {
    /**
     * All values are copied once at construction, so this object never reflects later changes to
     * the event.
     */
    val touchX: Float = BackEventApi.getTouchX(backEvent)
    val touchY: Float = BackEventApi.getTouchY(backEvent)
    val progress: Float = BackEventApi.getProgress(backEvent)
    val swipeEdge: Int = BackEventApi.getSwipeEdge(backEvent)

    override fun toString(): String {
        return ("BackEventCompat{" +
                "touchX=" + touchX +
                ", touchY=" + touchY +
                ", progress=" + progress +
                ", swipeEdge=" + swipeEdge +
                '}')
    }
}
