/*
 * Invokes the screen-owner provider and casts the result to ViewModelStoreOwner, throwing
 * ClassCastException if it is none.
 */
package talnolor

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelOwnerProvider(val viewModelStoreOwner: ScreenOwnerProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return viewModelStoreOwner() as ViewModelStoreOwner
    }
}
