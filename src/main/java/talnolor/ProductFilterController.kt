package talnolor

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.model.Product

/**
 * Feeds a [ProductFilterBar] with the products a screen offers ([availableProducts]) and tells
 * the screen's product selection ([selection]: the selected product, [defaultProduct] until one
 * is, with the products offered).
 */
class ProductFilterController(
    @JvmField val defaultProduct: Product,
    private val availableProducts: LiveData<MutableList<String>>,
    val type: ProductFilterUseCases.ProductFilterType,
) {
    val selection: LiveData<Pair<Product?, List<String>?>> = MediatorLiveData<Pair<Product?, List<String>?>>().apply {
        addSource(availableProducts) { value = Pair(defaultProduct, it) }
    }

    /** Shows the offered products in [bar] while [owner] lives. */
    fun bind(owner: LifecycleOwner, bar: ProductFilterBar?) {
        if (bar == null) return
        availableProducts.observe(owner) { bar.setProducts(it) }
    }
}
