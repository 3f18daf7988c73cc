/*
 * Returns the view model stored under a key when it has the requested class. Otherwise it creates
 * one through the factory and stores it under that key, replacing any earlier entry.
 */
package talnolor

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import kotlin.reflect.KClass

class ViewModelRetriever(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val defaultExtras: CreationExtras
) {

    /**
     * Guards each lookup and creation. The lock belongs to this retriever, so another retriever on
     * the same store is not excluded.
     */
    private val lock = Any()

    fun <T : BaseViewModel> getViewModel(
        modelClass: KClass<T>,
        key: String
    ): T {
        synchronized(lock) {
            val viewModel = store.get(key)
            if (modelClass.isInstance(viewModel)) {
                // onRequery runs only on an instance already in the store, never on a freshly
                // created one.
                if (factory is ViewModelProvider.OnRequeryFactory && viewModel != null) {
                    factory.onRequery(viewModel)
                }
                return viewModel as T
            } else {
                val extras = MutableCreationExtras(defaultExtras)
                extras[ViewModelProvider.VIEW_MODEL_KEY] = key
                // Each AbstractMethodError means the factory lacks that create overload, so the
                // next one is tried: KClass with extras, then Class with extras, then Class alone.
                val viewModel = try {
                    factory.create(modelClass, extras)
                } catch (ignored: AbstractMethodError) {
                    try {
                        factory.create(modelClass.java, extras)
                    } catch (ignored: AbstractMethodError) {
                        factory.create(modelClass.java)
                    }
                }
                store.put(key, viewModel)
                return viewModel as T
            }
        }
    }
}
