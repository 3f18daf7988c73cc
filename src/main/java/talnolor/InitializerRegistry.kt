/*
 * Collects one ViewModelInitializer per view model class and turns them into a
 * ViewModelProvider.Factory. Register classes before calling build, because build copies only the
 * initializers present at that moment.
 */
package talnolor

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlin.reflect.KClass

class InitializerRegistry {

    val initializers = LinkedHashMap<KClass<*>, ViewModelInitializer<*>>()

    fun <T : BaseViewModel> register(
        clazz: KClass<T>,
        initializer: CreationExtras.() -> T
    ) {
        // Registering the same class twice throws IllegalArgumentException.
        require(!initializers.containsKey(clazz)) {
            "A `initializer` with the same `clazz` has already been added: ${clazz.qualifiedName}."
        }

        initializers[clazz] = ViewModelInitializer(clazz, initializer)
    }

    fun build(): ViewModelProvider.Factory = ViewModelProvider.Factory.from(*initializers.values.toTypedArray())
}
