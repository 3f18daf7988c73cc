/*
 * Wraps ValueConversions.convert as a reusable single-argument function object over nullable
 * values.
 */
package talnolor

object ValueTransform : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? = ValueConversions.convert(obj)
}
