package talnolor

/**
 * Bound reference to the property "_intervalStep" of a [BoundingBoxRequest].
 */
class IntervalStepProperty(private val receiver: BoundingBoxRequest) {
    var value: Int?
        get() = receiver.intervalStep
        set(value) {
            // Writes go straight to the holder, so null clears the step.
            receiver.intervalStep = value
        }
}
