package de.talnolor.location.stationtable.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.ToggleButton

/**
 * A row of toggles, one per product (kind of vehicle) a board offers; a tap on one reports it to
 * the selection listener, which selects or deselects it.
 */
open class ProductFilterBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var stretchItems = false
    private var selectionChangedListener: ((String) -> Unit)? = null
    private var itemClickListener: OnClickListener? = null
    private var selected: List<String> = emptyList()

    /** The name a product's toggle shows; a product without one shows itself. */
    var productNames: Map<String, String> = emptyMap()

    init {
        orientation = HORIZONTAL
    }

    /** Whether the toggles share the bar's width. */
    fun setStretchItems(stretch: Boolean) {
        stretchItems = stretch
    }

    /** Shows one toggle per product in [products]. */
    fun setProducts(products: List<String>?) {
        removeAllViews()
        for (product in products.orEmpty()) {
            val toggle = ToggleButton(context).apply {
                text = productNames[product] ?: product
                textOn = text
                textOff = text
                tag = product
                isChecked = product in selected
                setOnClickListener {
                    selectionChangedListener?.invoke(product)
                    itemClickListener?.onClick(it)
                }
            }
            addView(toggle, if (stretchItems) LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f) else LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }
    }

    /** Checks the toggles of the products in [products], unchecks the others. */
    fun setSelectedProducts(products: List<String>) {
        selected = products
        for (i in 0 until childCount) {
            (getChildAt(i) as? ToggleButton)?.let { it.isChecked = it.tag in products }
        }
    }

    /** Told each tap on a product, after the selection listener. */
    fun setOnItemClickListener(listener: OnClickListener?) {
        itemClickListener = listener
    }

    fun setSelectionChangedListener(listener: ((String) -> Unit)?) {
        selectionChangedListener = listener
    }
}
