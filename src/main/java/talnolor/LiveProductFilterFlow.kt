/*
 * Turns a flow of filter lists into a flow of single ProductFilter values. Each collect call
 * collects the source through a fresh LiveProductFilterCollector.
 */
package talnolor

import android.content.Context
import de.talnolor.data.ProductFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LiveProductFilterFlow(val source: Flow<List<ProductFilter>>,
		val context: Context,  val options: ProductFilterUseCases.ProductFilterType) : Flow<ProductFilter> {

			override suspend fun collect(collector: FlowCollector<ProductFilter>) {
					source.collect(LiveProductFilterCollector(collector,context, options))
			}
		}
