/*
 * Adapts a collector of single ProductFilter values to receive lists: each list becomes one filter
 * through ProductFilterUseCases.createProductFilter and is then emitted downstream.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ProductFilter
import kotlinx.coroutines.flow.FlowCollector

class LiveProductFilterCollector(val downstream: FlowCollector<ProductFilter>,
 val context: Context, val options: ProductFilterUseCases.ProductFilterType) : FlowCollector<List<ProductFilter>> {

   override suspend fun emit(value: List<ProductFilter>) {
	downstream.emit(ProductFilterUseCases.createProductFilter(
	context,
	options,
	value
))
	}

}
