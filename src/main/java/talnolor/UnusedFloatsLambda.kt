package talnolor

/**
 * Reads the values of the given holder without using them.
 */
object UnusedFloatsLambda : (FloatValues) -> Unit {
    /**
     * The read has no effect on the result.
     */
    override fun invoke(value: FloatValues) { value.values }
}
