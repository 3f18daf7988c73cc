package talnolor

/** Moves a paged screen to one of its pages. */
fun interface PageController {
    fun selectPage(index: Int)
}
