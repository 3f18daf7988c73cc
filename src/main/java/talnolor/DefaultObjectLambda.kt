/*
 * Zero-argument function that builds a new DefaultObject(0) on each invocation.
 */
package talnolor

import kotlin.jvm.internal.Lambda

internal class DefaultObjectLambda(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any {
        return DefaultObject(0)
    }

    companion object {
        /**
         * Shared instance, so callers need not allocate one.
         */
        @JvmField
        val INSTANCE = DefaultObjectLambda(0)
    }
}
