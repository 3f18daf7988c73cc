package talnolor

import de.talnolor.model.Product

/**
 * Applies the product mask of route to each request params; a null route is passed on as is.
 */
class StoreUpdateFunction(
    private val store: OptionsViewProvider,
    private val route: Product?
) : Function1<RequestParams, RequestParams> {
    override fun invoke(it: RequestParams): RequestParams {
        return store.applyProductMask(it, route)
    }
}
