/*
 * A function reference that, when invoked, casts its bound receiver to ConnectionDetailsViewModel
 * and launches ConnectionDetailsLaunchBlock in that view model's viewModelScope, returning without
 * waiting for it.
 */
package talnolor

import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch

class LaunchOnReceiver(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {
    override operator fun invoke() {
        val `$receiver` = receiver as ConnectionDetailsViewModel
        `$receiver`.viewModelScope.launch(block = ConnectionDetailsLaunchBlock(`$receiver`))
    }
}
