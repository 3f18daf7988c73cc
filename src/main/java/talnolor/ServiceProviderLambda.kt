/*
 * Returns the state's current value cast to ServiceProvider, read anew on each call.
 */
package talnolor

import androidx.compose.runtime.MutableState

class ServiceProviderLambda(
    val lazyValue: MutableState<*>
) : Function0<ServiceProvider> {
    override fun invoke(): ServiceProvider {
        return lazyValue.value as ServiceProvider
    }
}
