/*
 * Helpers over a slice of an object array that starts at from: comparing it with a list, turning
 * it into a bracketed string, and clearing a range to null.
 */
package talnolor

// `to` is the number of elements compared, starting at `from`
fun Array<Any?>.sliceEqualsList(from: Int, to: Int, other: List<*>): Boolean {
    val size = to
    if (size != other.size) return false
    for (index in 0 until size) {
        if (this[from + index] != other[index]) return false
    }
    return true
}

fun Array<Any?>.sliceToString(from: Int, to: Int, currentCollection: Collection<*>): String {
    val size = to
    return buildString(size * 3 + 2) {
        append('[')
        for (i in 0 until size) {
            if (i > 0) append(", ")
            val e = this@sliceToString[from + i]
            // The identity check prints a self-reference as text instead of recursing into the
            // collection's own string form.
            if (e === currentCollection) append("(this Collection)") else append(e)
        }
        append(']')
    }
}

fun fillNulls(from: Int, to: Int, array: Array<Any?>) {
    // Here to is an exclusive end index, not an element count.
    for (index in from until to) {
        array[index] = null
    }
}
