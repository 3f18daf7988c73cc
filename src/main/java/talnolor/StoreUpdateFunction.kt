/*
 * Applies the store's product mask for the given route to each RequestParams it is given.
 */
package talnolor

import de.talnolor.model.Product

class StoreUpdateFunction<RP : RequestParams>(
    private val store: OptionsViewProvider<RP>,
    private val route: Product?
) : Function1<RP, RP> {
    override fun invoke(it: RP): RP {
        return store.applyProductMask(it, route)
    }
}
