package talnolor

/** Gives a result for the input it is handed. */
fun interface InputResultProvider {
    fun provide(input: ProviderInput): Any
}

/** The input handed to an [InputResultProvider]. */
class ProviderInput
