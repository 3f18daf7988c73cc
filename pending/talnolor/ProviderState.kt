/*
 * Declares a local whose value comes from the compute function, wrapped once in a ComputedValue
 * that holder returns each time. The default lambda given to ProvidableLocal raises an error if it
 * is ever invoked.
 */
package talnolor

import kotlin.jvm.internal.Lambda

internal class ProviderState<T> constructor(
    compute: (LocalAccessorScope) -> T,
) : ProvidableLocal<T>(DefaultProviderLambda.INSTANCE) {
    val provider: ComputedValue<T> = ComputedValue(compute)

    override fun holder(): ResultMapper2<T> {
        return provider
    }

    override fun provideDefault(value: T): ProvidedEntry<T> {
        // The third argument is true exactly when the provided value is null.
        return ProvidedEntry(this, value, value == null, null, true)
    }
}

internal class DefaultProviderLambda(arity: Int) : Lambda<Nothing>(arity), Function0<Nothing> {
    override fun invoke(): Nothing {
        reportUnexpectedCall("Unexpected call to default provider")
    }

    companion object {
        @JvmField
        val INSTANCE = DefaultProviderLambda(0)
    }
}
