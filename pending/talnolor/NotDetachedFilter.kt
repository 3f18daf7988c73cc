/*
 * A predicate that casts its argument to NodeOwnerScope and returns true only when
 * isValidOwnerScope is false.
 */
package talnolor

import kotlin.jvm.internal.Lambda

class NotDetachedFilter(arity: Int) : Lambda<Boolean>(arity), Func1<Any?, Boolean> {
    override fun invoke(scope: Any?): Boolean {
        return !(scope as NodeOwnerScope).isValidOwnerScope
    }

    companion object {
        @JvmField
        val INSTANCE = NotDetachedFilter(1)
    }
}
