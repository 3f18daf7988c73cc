/*
 * A binary min-heap stored in an array, where every node records its slot index and owning heap so
 * it can be removed from any position, not just the top. add grows the array, appends and sifts
 * up; removeAt moves the last element into the gap and sifts it up or down; swap keeps each node's
 * stored index equal to its slot.
 */
package talnolor

import kotlinx.atomicfu.atomic

open class IndexedHeap<T> where T : HeapNode, T : Comparable<T> {
    private val _size = atomic(0)
    var items: Array<T?>? = null

    fun add(node: EventLoopBase.ScheduledTask) {
        // The cast makes add work only on a ScheduledTaskQueue; any other subclass fails here.
        node.setHeap(this as EventLoopBase.ScheduledTaskQueue)
        var data = items
        if (data == null) {
            // Storage starts at four slots and doubles when full, for example 4 to 8.
            @Suppress("UNCHECKED_CAST")
            data = arrayOfNulls<HeapNode>(4) as Array<T?>
            items = data
        } else if (_size.value >= data.size) {
            data = data.copyOf(_size.value * 2)
            items = data
        }
        val index = _size.value
        _size.value = index + 1
        @Suppress("UNCHECKED_CAST")
        data[index] = node as T
        node.setIndex(index)
        siftUp(index)
    }

    fun removeAt(index: Int): T {
        var i = index
        val data = items!!
        // Shrinking first makes _size.value the index of the last element, which is swapped into
        // the removed slot.
        _size.value = _size.value - 1
        if (i < _size.value) {
            swap(i, _size.value)
            val parent = (i - 1) / 2
            // A moved element smaller than its parent can only need to rise; otherwise it sinks,
            // swapping with the smaller child until neither child is smaller.
            if (i > 0 && data[i]!! < data[parent]!!) {
                swap(i, parent)
                siftUp(parent)
            } else {
                while (true) {
                    var minChild = i * 2 + 1
                    if (minChild >= _size.value) break
                    val child2 = i * 2 + 2
                    if (child2 < _size.value && data[child2]!! < data[minChild]!!) {
                        minChild = child2
                    }
                    if (data[i]!! > data[minChild]!!) {
                        swap(i, minChild)
                        i = minChild
                    } else {
                        break
                    }
                }
            }
        }
        // After the swaps the removed node sits in the old last slot; it is detached and the slot
        // cleared so the array keeps no stale reference.
        val node = data[_size.value]!!
        node.setHeap(null)
        node.setIndex(-1)
        data[_size.value] = null
        return node
    }

    fun siftUp(index: Int) {
        var i = index
        while (i > 0) {
            val data = items!!
            val parent = (i - 1) / 2
            if (data[parent]!! > data[i]!!) {
                swap(i, parent)
                i = parent
            } else {
                break
            }
        }
    }

    fun swap(i: Int, j: Int) {
        val data = items!!
        val a = data[j]!!
        val b = data[i]!!
        data[i] = a
        data[j] = b
        // Updating both indices keeps a node's index valid for a later removeAt.
        a.setIndex(i)
        b.setIndex(j)
    }
}
