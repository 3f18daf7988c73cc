package talnolor

import androidx.compose.runtime.ProvidedValue

/**
 * The result of a provider lambda: it hands out the values of the wrapped [provider].
 */
class ValueProviderResult(val provider: ValueProvider) {
    /** The provider's current value, asked anew on each call. */
    fun get(): ProvidedValue<*> = provider.get()
}
