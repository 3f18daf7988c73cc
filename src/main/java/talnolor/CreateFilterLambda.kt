/*
 * Ignores the scope and returns a new FilterDisposable around the source controller.
 */
package talnolor

class CreateFilterLambda(private val source: FilterController) : Function1<EffectScope, FilterDisposable> {
    override fun invoke(scope: EffectScope) = FilterDisposable(source)
}
