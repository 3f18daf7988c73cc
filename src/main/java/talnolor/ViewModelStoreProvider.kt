/*
 * Resolves the lazy owner on invocation and returns its ViewModelStore; the cast throws
 * ClassCastException for a value that is not a ViewModelStoreOwner.
 */
package talnolor

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class ViewModelStoreProvider(val viewModelStoreOwner: Lazy<*>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (viewModelStoreOwner.value as ViewModelStoreOwner).viewModelStore
    }
}
