package talnolor

import kotlin.jvm.internal.Lambda

/**
 * Function that ignores its argument and always returns `null`.
 */
class NullResultFunction(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    /**
     * The argument is ignored, so the result is null for any input.
     */
    override fun invoke(value: Any?): Any? = null

    companion object {
        @JvmField
        val NULL_INSTANCE = NullResultFunction(1)
    }
}
