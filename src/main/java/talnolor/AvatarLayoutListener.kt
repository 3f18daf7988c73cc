/*
 * Recomputes where the drag-and-drop avatar rests whenever the watched view's bounds change. It
 * reads the screen locations of the circular layout's inner layout and of the drag-and-drop
 * layout, then converts them into coordinates relative to the drag-and-drop layout. The avatar is
 * centred horizontally over the inner layout, and its vertical position comes from the snap
 * target's height. The result is stored as the default position, and the avatar is then moved
 * there and redrawn.
 */
package talnolor

import android.view.View
import de.talnolor.ui.draganddrop.DragAndDropLayout
import de.talnolor.ui.view.CircularLayout

/**
 * Moves the drag-and-drop avatar to its default position over the circular layout whenever the layout changes.
 */
class AvatarLayoutListener(val circularLayout: CircularLayout, val dragAndDropLayout: DragAndDropLayout) :
    View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Layout passes that leave the bounds unchanged return early, so the avatar is not moved
        // on every pass.
        if (left == oldLeft && top == oldTop && right == oldRight && bottom == oldBottom) {
            return
        }

        val layout = circularLayout.layout
        if (layout != null) {
            val target = DragDropTargetFinder.findDragDropSnapTarget(layout)
            // When no snap target is found, the whole layout's height is used instead.
            val height = (target?.height ?: layout.height)
            val layoutLocation = intArrayOf(0, 0)
            layout.getLocationOnScreen(layoutLocation)

            val dragAndDropLayoutLocation = intArrayOf(0, 0)
            val dragAndDropLayout = dragAndDropLayout
            dragAndDropLayout.getLocationOnScreen(dragAndDropLayoutLocation)

            // Example: a layout at screen x=100 with width 200, a drag-and-drop layout at x=20 and
            // an avatar 60 wide give 100 - 20 - (60 - 200) / 2 = 150.
            val x =
                layoutLocation[0] - dragAndDropLayoutLocation[0] - (dragAndDropLayout.avatar.width - layout.width) / 2f
            val y =
                height / 2f + (layoutLocation[1] - dragAndDropLayoutLocation[1] - dragAndDropLayout.avatar.height)
            dragAndDropLayout.setAvatarDefaultPosition(x, y)

            // Place the avatar at its default position and redraw
            dragAndDropLayout.avatar.x = dragAndDropLayout.avatarDefaultX
            dragAndDropLayout.avatar.y = dragAndDropLayout.avatarDefaultY
            dragAndDropLayout.avatar.bringToFront()
            dragAndDropLayout.requestLayout()
            dragAndDropLayout.invalidate()
            dragAndDropLayout.avatar.x = dragAndDropLayout.avatarDefaultX
            dragAndDropLayout.avatar.y = dragAndDropLayout.avatarDefaultY
            dragAndDropLayout.avatar.bringToFront()
            dragAndDropLayout.requestLayout()
            dragAndDropLayout.invalidate()
        }
    }
}
