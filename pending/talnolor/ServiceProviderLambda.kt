package talnolor

class ServiceProviderLambda(
    val lazyValue: MutableValueState
) : Function0<ServiceProvider> {
    override fun invoke(): ServiceProvider {
        // Reads the state on each call, so later changes are seen; a value of another type throws.
        return lazyValue.getValue() as ServiceProvider
    }
}
