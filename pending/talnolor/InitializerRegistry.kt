package talnolor

import kotlin.reflect.KClass

class InitializerRegistry {

    val initializers = LinkedHashMap<KClass<*>, ViewModelInitializer<*>>()

    fun <T : BaseViewModel> register(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        // Each class may be registered once; a duplicate throws IllegalArgumentException rather
        // than replacing the earlier initializer.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.canonicalName}."
        }

        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    /**
     * Initializers are passed in registration order, since LinkedHashMap keeps insertion order.
     */
    fun build(): InitializerViewModelFactory = InitializerViewModelFactory(*initializers.values.toTypedArray())
}
