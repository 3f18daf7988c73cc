/*
 * A function that returns the filter's accepts check, and true when there is no filter.
 */
package talnolor

class CheckedFilterLambda(private val filter: ItemFilter?) : Function1<Any?, Any?> {
    override operator fun invoke(value: Any?): Any? = filter?.accepts(value) ?: true
}
