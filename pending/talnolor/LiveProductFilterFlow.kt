package talnolor

import android.content.Context
import de.talnolor.data.ProductFilter

class LiveProductFilterFlow(val source: Flow<List<ShownProductDetails>>,
		val context: Context,  val options: ProductFilterType) : Flow<ProductFilter> {

			/**
			 * Each collection subscribes to source again and turns every emitted list into a
			 * ProductFilter.
			 */
			override suspend fun collect(collector: FlowCollector2<ProductFilter>) {
					source.collect(LiveProductFilterCollector(collector,context, options))
			}
		}
