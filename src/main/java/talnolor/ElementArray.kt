package talnolor

/** The first [size] entries of [elements] are the elements. */
interface ElementArray<T> {
    val size: Int
    val elements: Array<T>
}
