package talnolor

/**
 * The message of a failed [Assertions.check] on a journey's stop: which of the required stops
 * ([index]) is missing from the answer.
 */
class StopRequirement(private val index: Int) : () -> String {
    override fun invoke(): String = "Stop $index of the journey is missing."
}
