package de.talnolor.ui.draganddrop

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The root of the request screens, over whose content parts (such as the kids app's avatar) can
 * be dragged. It lays out its content as a frame; [setDragAndDropEventListener] is told of drags.
 */
class DragAndDropLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    enum class DragAndDropEvent { START, DRAG, DROP, END }

    fun interface DragAndDropEventListener {
        /** [from] is the dragged view, [to] the view under it; true accepts the drag or drop. */
        fun onEvent(type: DragAndDropEvent, from: View?, to: View?): Boolean
    }

    var dragModeEnabled = false
    private var listener: DragAndDropEventListener? = null

    fun setDragAndDropEventListener(listener: DragAndDropEventListener?) {
        this.listener = listener
    }
}
