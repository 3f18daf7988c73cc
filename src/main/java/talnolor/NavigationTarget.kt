package talnolor

/**
 * Where a picking screen answers: the screen [stackDepth] levels down the stack, under
 * [requestKey] with [requestCode].
 */
class NavigationTarget(val stackDepth: Int, val requestCode: Int, val requestKey: String)
