package talnolor

/**
 * Wraps a [TargetSpecProvider] and exposes its [PrimarySpec] and [SecondarySpec].
 *
 * @param directive The wrapped provider.
 */
class BasicFormatStructure<T>(directive: TargetSpecProvider<in T>) : TargetSpecStructure<T> {

    /**
     * Unchecked cast from the in-projected provider, so primary and secondary can be exposed as T.
     */
    val delegate = directive as TargetSpecProvider<T>

    override val primary: PrimarySpec<T>
        get() = delegate.primary
    override val secondary: SecondarySpec<T>
        get() = delegate.secondary

    /**
     * Equality and hash depend only on the wrapped provider, so two wrappers around equal
     * providers are interchangeable as keys.
     */
    override fun equals(other: Any?): Boolean {
        return other is BasicFormatStructure<*> && delegate == other.delegate
    }

    override fun hashCode(): Int {
        return delegate.hashCode()
    }

    override fun toString(): String {
        return "BasicFormatStructure($delegate)"
    }
}
