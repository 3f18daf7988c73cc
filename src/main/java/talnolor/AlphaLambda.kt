package talnolor

/**
 * Returns the alpha for a phase: 1 unless the state of that phase holds a selection.
 */
class AlphaLambda(
    val startState: StartStateHolder,
    val endState: EndStateHolder
) : (WidgetPhase) -> Float {
    override fun invoke(phase: WidgetPhase): Float {
        // The order of the WidgetPhase values decides which state is checked; reordering it
        // changes the alpha.
        return when (phase.ordinal) {
            0 -> if (startState.current().selection == null) 1.0f else 0.0f
            // The middle phase is always fully opaque.
            1 -> 1.0f
            2 -> if (endState.current().selection == null) 1.0f else 0.0f
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
