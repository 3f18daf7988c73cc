package talnolor

/**
 * A view that a dragged item can be dropped on; it is told when a drag starts and ends and when
 * the item enters, leaves or is dropped on it.
 */
interface DragAndDropTarget {
    fun onDragStart()

    fun onDragEnter()

    fun onDragExit()

    /** @return whether the drop is taken */
    fun onDrop(): Boolean

    fun onDragEnd()
}
