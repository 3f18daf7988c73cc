package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import de.talnolor.location.stationtable.view.ProductFilterBar
import de.talnolor.model.Product
import talnolor.SelectionChangedListener

/** A product filter bar that can also select the favorites instead of products. */
class ProductAndFavoriteFilterBar(context: Context, attrs: AttributeSet?) : ProductFilterBar(context, attrs) {
    var favoritesSelected = false
    var selectedProducts: Product = Product.defaultFilter()
    private var listener: SelectionChangedListener? = null

    fun setSelectionChangedListener(listener: SelectionChangedListener?) {
        this.listener = listener
    }
}
