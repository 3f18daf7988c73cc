package talnolor

/** The parts of an event loop that runs tasks at given times. */
object EventLoopBase {
    /** A queue of scheduled tasks, as a task records the queue holding it. */
    interface ScheduledTaskQueue

    /** The scheduled tasks of a loop in a heap, the earliest at the top. */
    class DelayedTaskQueue : IndexedHeap<ScheduledTask>(), ScheduledTaskQueue

    /**
     * A task due at [nanoTime] (System.nanoTime() scale); tasks order by that time, the earliest
     * first. It records the queue and slot it sits in, so it can be taken out of its queue directly.
     */
    abstract class ScheduledTask(@JvmField val nanoTime: Long) : Runnable, HeapNode, Comparable<ScheduledTask> {
        /** The queue holding the task, null while it is in none. */
        @JvmField
        var owner: ScheduledTaskQueue? = null

        /** The task's slot in [owner], -1 while it is in none. */
        @JvmField
        var slot: Int = -1

        override fun setHeap(heap: ScheduledTaskQueue?) {
            owner = heap
        }

        override fun setIndex(index: Int) {
            slot = index
        }

        override fun compareTo(other: ScheduledTask): Int = nanoTime.compareTo(other.nanoTime)

        /** Whether the task is due at [now]. */
        fun isDue(now: Long): Boolean = now - nanoTime >= 0
    }
}
