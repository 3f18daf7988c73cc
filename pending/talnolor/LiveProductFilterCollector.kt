package talnolor

import android.content.Context
import de.talnolor.data.ProductFilter

class LiveProductFilterCollector(val downstream: FlowCollector2<ProductFilter>,
 val context: Context, val options: ProductFilterType) : FlowCollector2<List<ShownProductDetails>> {

   /**
    * Builds a new filter from each emitted list and passes it downstream in order.
    */
   override suspend fun emit(value: List<ShownProductDetails>) {
	downstream.emit(ProductFilterUseCases.createProductFilter(
	context,
	options,
	value
))
	}

}
