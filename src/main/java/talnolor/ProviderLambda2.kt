package talnolor

/**
 * Wraps the captured [valueProvider] in a new [ValueProviderResult] on every call.
 */
class ProviderLambda2(private val valueProvider: ValueProvider) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        // The cast only checks the receiver type. The result never depends on it.
        p1 as ProviderScope
        return ValueProviderResult(valueProvider)
    }
}
