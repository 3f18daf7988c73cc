/*
 * Builds a station-table product filter flow and returns its first collected value, feeding it
 * server products only when the server product filter is enabled.
 */
package talnolor

import android.content.Context

import de.talnolor.app.MainConfig

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.first

class StationTableLoader(private val context: Context) {

    suspend fun load(): Any? {
        val type = ProductFilterUseCases.ProductFilterType.STB_OPTIONS
        val options = if (MainConfig.instance.isServerProductFilterEnabled()) {
            val dataFlow = HciRepository.serverProducts
            LiveProductFilterFlow(dataFlow, context, type)
        } else {
            // An empty list turned into a flow emits nothing, so on this path the filter gets no
            // server products.
            LiveProductFilterFlow(emptyList<List<de.talnolor.data.ProductFilter>>().asFlow(), context, type)
        }
        return StationTableCollector(options).first()
    }

}
