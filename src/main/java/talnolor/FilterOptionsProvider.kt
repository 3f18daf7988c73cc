/*
 * Filter callbacks that only add meta filters: each request value that requestFilter derives from
 * optionIndices becomes an inclusive META journey filter, and the other hooks do nothing.
 */
package talnolor

import de.talnolor.model.FilterNode
import de.talnolor.model.Product

import java.util.ArrayList

class FilterOptionsProvider(
    private val requestFilter: FilterNode,
    private val optionIndices: Map<String, Int>
) : FilterCallbacks {
    override fun applyOptions(options: JourneyOptions) {
    }

    override fun addOptionFilters(
        outJourneyFilters: ArrayList<JourneyFilter>,
        outFilterRequestStrings: ArrayList<GisFilter>?
    ) {
        // Only the values of the returned map are used and its keys are dropped;
        // outFilterRequestStrings is left untouched.
        outJourneyFilters.addAll(
            requestFilter.getRequestValues(optionIndices)
                .values.map { value: String -> JourneyFilter(JourneyFilterType.META, JourneyFilterMode.INC, value) }
        )
    }

    override fun addProductFilter(
        journeyFilters: ArrayList<JourneyFilter>,
        directionRequestStrings: Product?
    ) {
    }

    override fun isBarrierFree(): Boolean {
        return false
    }
}
