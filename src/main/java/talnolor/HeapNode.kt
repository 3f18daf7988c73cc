package talnolor

/** An entry of an [IndexedHeap] that knows the queue holding it and its slot there (-1 when none). */
interface HeapNode {
    fun setHeap(heap: EventLoopBase.ScheduledTaskQueue?)

    fun setIndex(index: Int)
}
