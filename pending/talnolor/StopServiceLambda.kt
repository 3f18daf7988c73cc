/*
 * A shared singleton that, given an aic target, calls its o() method.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class StopServiceLambda(arity: Int) : Lambda<Unit>(arity), (aic) -> Unit {

    override fun invoke(target: aic) {
        target.o()
    }

    companion object {
        @JvmField
        val INSTANCE = StopServiceLambda(1)
    }
}
