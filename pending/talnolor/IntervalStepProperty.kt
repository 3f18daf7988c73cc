package talnolor

/**
 * Bound reference to the property "_intervalStep" of an [IntervalStepHolder].
 */
class IntervalStepProperty(private val receiver: IntervalStepHolder) {
    var value: Int?
        get() = receiver._intervalStep
        set(value) {
            // Writes go straight to the holder, so null clears the step.
            receiver._intervalStep = value
        }
}
