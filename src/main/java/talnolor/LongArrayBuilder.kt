package talnolor

import androidx.collection.MutableLongList

/**
 * @param initializer The array to initialize the array builder from, if any.
 */
internal class LongArrayBuilder(initializer: LongArray? = null) {
    /**
     * The initializer is copied, so later changes to it do not reach the buffer; without one, the
     * starting capacity is 16.
     */
    val buffer: MutableLongList = if (initializer != null) {
        val elements = initializer.copyOf()
        MutableLongList(elements.size).apply { addAll(elements) }
    } else {
        MutableLongList(16)
    }
}
