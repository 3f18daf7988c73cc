package talnolor

class ProviderLambda(
    private val `$provider`: MutableBooleanState
) : () -> Any {
    override fun invoke(): Any {
        // Reads the state each time it is invoked, so the holder reflects the current value.
        return FunctionHolder(`$provider`.value)
    }

}
