package talnolor

/** Told which item of a list was clicked, by its [position] (see [ViewClickListener2]). */
fun interface ItemPositionClickListener {
    fun onItemClick(position: Int)
}
