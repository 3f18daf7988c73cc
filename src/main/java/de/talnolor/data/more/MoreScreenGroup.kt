package de.talnolor.data.more

/**
 * A titled group of items of the More screen.
 */
class MoreScreenGroup(val title: Int, val items: List<MoreScreenItem>)
