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
    /** A controller offering no products of its own. */
    constructor(defaultProduct: Product, type: ProductFilterUseCases.ProductFilterType) :
        this(defaultProduct, androidx.lifecycle.MutableLiveData(mutableListOf()), type)

    val selection: LiveData<Pair<Product?, List<String>?>> = MediatorLiveData<Pair<Product?, List<String>?>>().apply {
        addSource(availableProducts) { value = Pair(defaultProduct, it) }
    }

    /** The products picked in a bar bound with [attach]; empty for all. */
    val picked = androidx.lifecycle.MutableLiveData<List<String>>(emptyList())

    /** Picks [product], or takes it out of the picked ones. */
    fun toggle(product: String) {
        val current = picked.value.orEmpty()
        picked.value = if (product in current) current - product else current + product
    }

    /** Shows the offered products in [bar], the picked ones checked, while [owner] lives. */
    fun attach(owner: LifecycleOwner, bar: ProductFilterBar) {
        bind(owner, bar)
        picked.observe(owner) { bar.setSelectedProducts(it) }
    }

    /** Shows the offered products in [bar] while [owner] lives. */
    fun bind(owner: LifecycleOwner, bar: ProductFilterBar?) {
        if (bar == null) return
        availableProducts.observe(owner) { bar.setProducts(it) }
    }
}
