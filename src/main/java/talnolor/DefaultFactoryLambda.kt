/*
 * Zero-argument function that returns a new DefaultFactory(0) on each call.
 */
package talnolor

import kotlin.jvm.internal.Lambda

internal class DefaultFactoryLambda(arity: Int) : Lambda<Any>(arity), Function0<Any> {
    override fun invoke(): Any {
        return DefaultFactory(0)
    }
}
