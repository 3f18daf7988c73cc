/*
 * Supplies ViewModel creation extras from a lazily resolved owner, using its defaults when it has
 * a default factory, else CreationExtras.Empty.
 */
package talnolor

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(val viewModelStoreOwner: Lazy<*>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (viewModelStoreOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
