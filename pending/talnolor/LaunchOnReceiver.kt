package talnolor

import kotlin.jvm.internal.FunctionReferenceImpl

class LaunchOnReceiver(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Callback {
    /**
     * The bound receiver must be a ConnectionDetailsViewModel or the cast throws.
     */
    override operator fun invoke() {
        val `$receiver` = receiver as ConnectionDetailsViewModel
        // The work runs in the view model's scope, so it is cancelled with the view model.
        Coroutines.launch(ViewModelScopes.scope(`$receiver`), null, null, ConnectionDetailsLaunchBlock(`$receiver`, null), 3)
    }
}
