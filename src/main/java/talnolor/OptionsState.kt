package talnolor

import de.talnolor.data.ProductFilter
import de.talnolor.model.Product
import de.talnolor.ui.view.ProductSelectionView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** What the options screens take from the server info: the server's product filters. */
open class OptionsState(val productFilters: List<ProductFilter>)

/** The options state without server info: no product filters. */
object EmptyOptionsState : OptionsState(emptyList())

/** The live options state, following the product filters of the loaded server info. */
object OptionsStateRepository {
    val stateFlow: Flow<OptionsState> = HciRepository.productFilters.map { filters ->
        if (filters == null) EmptyOptionsState else OptionsState(filters)
    }
}

/** A flow that emits only [value]. */
class SingleValueFlow<T>(val value: T) : Flow<T> by flowOf(value)

/** The product filter of the options screen's use case in an options state. */
class OptionsLiveFlowMapper(
    private val provider: OptionsViewProvider<*>,
    private val useCase: ProductFilterUseCases.ProductFilterType,
) : (OptionsState) -> ProductFilter {
    override fun invoke(state: OptionsState): ProductFilter =
        ProductFilterUseCases.createProductFilter(provider.context, useCase, state.productFilters)
}

/**
 * The products a request picks: its own product mask, else the products the filter selects at
 * first; null until the filter is known.
 */
class ProductMaskMapper : (RequestParams?, ProductFilter?) -> Product? {
    override fun invoke(params: RequestParams?, filter: ProductFilter?): Product? =
        params?.product ?: filter?.let { ProductFilterUseCases.getDefaultProducts(it) }
}

/** Shows a product mask on the product selection view; no mask leaves the view as it is. */
class ProductSelectionUpdater(private val view: ProductSelectionView) {
    operator fun invoke(productMask: Product?) {
        if (productMask != null) view.setProductMask(productMask)
    }
}
