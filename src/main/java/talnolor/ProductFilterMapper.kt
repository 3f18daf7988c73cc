package talnolor

import de.talnolor.data.ProductFilterOption
import de.talnolor.model.Product

/** The products of filter options. */
object ProductFilterMapper {
    /** The products each option selects, in the options' order. */
    @JvmStatic
    fun fromFilters(options: List<ProductFilterOption>): ArrayList<Product> = options.mapTo(ArrayList()) { it.parseId() }
}
