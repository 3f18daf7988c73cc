package talnolor

/**
 * The More menu of the next-generation screens (tag "nxt_more"): the More screen's groups, on a
 * stack of its own.
 */
class MoreMenuScreen : MoreScreenFragment()
