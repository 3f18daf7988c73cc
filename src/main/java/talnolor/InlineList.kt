/*
 * Keeps zero, one or many elements in one Any? slot: null, a lone element, or an ArrayList that
 * grows in place.
 */
package talnolor

import java.util.ArrayList

internal object InlineList {
    @Suppress("UNCHECKED_CAST")
    fun <E> plus(list: Any?, element: E): Any? {
        if (list == null) return element
        if (list is ArrayList<*>) {
            (list as ArrayList<Any?>).add(element)
            return list
        }
        return ArrayList<Any?>(4).apply {
            add(list)
            add(element)
        }
    }
}
