package talnolor

import de.talnolor.model.Product
import java.util.ArrayList

/**
 * Turns the request options of a connection search into what the HCI request carries: search
 * settings, journey and GIS filters and the product filter. Made per search from local option
 * handlers ([RequestOptionsMap]) or from the server's trip search options ([FilterOptionsProvider]).
 */
interface FilterCallbacks {
    fun applyOptions(options: JourneyOptions)

    fun addOptionFilters(journeyFilters: ArrayList<JourneyFilter>, gisFilters: ArrayList<GisFilter>?)

    fun addProductFilter(journeyFilters: ArrayList<JourneyFilter>, prod: Product?)

    fun isBarrierFree(): Boolean
}
