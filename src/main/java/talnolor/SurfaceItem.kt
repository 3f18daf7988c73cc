package talnolor

/** One entry of a surface's item list: its [title], and what a tap on it does. */
class SurfaceItem(val title: String, val onClick: () -> Unit)
