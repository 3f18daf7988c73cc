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

    fun setDragAndDropEventListener(listener: DragAndDropEventListener?) {
        this.listener = listener
    }
}
