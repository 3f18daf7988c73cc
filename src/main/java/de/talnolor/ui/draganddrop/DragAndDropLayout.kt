package de.talnolor.ui.draganddrop

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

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

    /** The dragged picture (the kids app's avatar), made on first use. */
    val avatar: View by lazy { ImageView(context).also { addView(it, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)) } }
    var avatarDefaultX = 0f
        private set
    var avatarDefaultY = 0f
        private set

    fun setAvatarDefaultPosition(x: Float, y: Float) {
        avatarDefaultX = x
        avatarDefaultY = y
    }

    /** Shows [face] as the avatar's picture; null leaves it empty. */
    fun setAvatarFace(face: Drawable?) {
        (avatar as ImageView).setImageDrawable(face)
    }

    /** Puts the avatar back where it rests. */
    fun revertToOrigin() {
        avatar.x = avatarDefaultX
        avatar.y = avatarDefaultY
    }
    private var listener: DragAndDropEventListener? = null

    // The state of a drag in the list mode (LayoutVisibilityRunnable shows or resets its indicators from it).
    /** Whether a drag is going on. */
    @JvmField var dragActive = false
    /** The drag mode; in mode 3 the drop hint shows while a drag is going on. */
    @JvmField var mode = 0
    /** The indicators shown at the top and bottom edge while a drag is going on. */
    @JvmField val topIndicator: View = View(context)
    @JvmField val bottomIndicator: View = View(context)
    /** The hint where a dragged item can be dropped. */
    @JvmField val dropHintView: View = View(context)
    @JvmField var scrollOffset = 0f
    @JvmField var scrollDelta = 0f
    @JvmField var dragOffsetX = 0f
    @JvmField var dragOffsetY = 0f
    @JvmField var touchX = 0f
    @JvmField var touchY = 0f
    @JvmField var touchStartX = 0f
    @JvmField var touchStartY = 0f
    /** The item and view under the dragged one, and the dragged item and its view. */
    @JvmField var hoverItem: Any? = null
    @JvmField var hoverView: View? = null
    @JvmField var draggedItem: Any? = null
    @JvmField var draggedView: View? = null

    fun setDragAndDropEventListener(listener: DragAndDropEventListener?) {
        this.listener = listener
    }
}
