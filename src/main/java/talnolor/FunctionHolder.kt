package talnolor

/** Holds the value a [ProviderLambda3] read from its state when it was invoked. */
data class FunctionHolder(val value: Boolean)
