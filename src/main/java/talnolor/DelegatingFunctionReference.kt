package talnolor

import kotlin.jvm.internal.FunctionReferenceImpl

internal class DelegatingFunctionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Always forwards the single argument to the receiver's apply; the receiver must be an
     * androidx.arch.core.util.Function.
     */
    override fun invoke(p1: Any?): Any? {
        return (receiver as androidx.arch.core.util.Function<Any?, Any?>).apply(p1)
    }
}
