package talnolor

import de.talnolor.data.ProductFilter
import de.talnolor.model.Product
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The products a station table asks for by default: each product filter that [options] emits
 * becomes its default products.
 */
class StationTableCollector(private val options: Flow<ProductFilter>) : Flow<Product> {
    override suspend fun collect(collector: FlowCollector<Product>) {
        options.collect { filter -> collector.emit(ProductFilterUseCases.getDefaultProducts(filter)) }
    }
}
