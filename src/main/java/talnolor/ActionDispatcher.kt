package talnolor

/**
 * A [Function1] which passes its argument to [target] in the way selected by [kind].
 */
class ActionDispatcher(
    private val kind: Int,
    private val target: Any,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Kind 0 expects a ConnectionDetailsFragment and a NavigationSession; every other kind
        // expects a ClickHost and a String, and a mismatch throws ClassCastException.
        when (kind) {
            0 -> (target as ConnectionDetailsFragment).onNavigateRequested(p1 as NavigationSession)
            else -> (target as ClickHost).listener().onValue(p1 as String)
        }
    }
}
