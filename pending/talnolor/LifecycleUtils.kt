package talnolor

/**
 * Maps this owner's lifecycle to its ah7 state via fh7.a.
 */
fun hh7.toLifecycleState(): ah7 = fh7.a(lifecycle)
