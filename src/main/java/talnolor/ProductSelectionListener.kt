package talnolor

/**
 * Takes a product tapped in the picker's filter bar into the picker's product filter.
 */
class ProductSelectionListener(private val picker: StationTablePicker) : (String) -> Unit {
    override fun invoke(product: String) {
        picker.requestFilter.toggle(product)
    }
}
