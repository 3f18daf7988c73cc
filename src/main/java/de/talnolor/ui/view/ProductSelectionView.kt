package de.talnolor.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import de.talnolor.data.ProductFilter
import de.talnolor.model.Product

/** The options of a product filter, each as a check box of a [ProductSelectionView]. */
class ProductFilterAdapter(val context: Context, val filter: ProductFilter) {
    fun getView(position: Int): CheckBox = CheckBox(context).apply {
        text = filter.options[position].title
        tag = filter.options[position].value
    }
}

/**
 * The products picked for a search (options screen, `haf_option_products`): a check box per option
 * of its adapter's filter, checked while the product mask holds the option's products; a tap tells
 * the listener the products of the checked options.
 */
class ProductSelectionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var adapter: ProductFilterAdapter? = null
    private var listener: SelectionChangedListener? = null
    private var viewSelectedListener: ((android.view.View) -> Unit)? = null
    private var productMask = Product.NONE

    fun interface SelectionChangedListener {
        fun onProductMaskChanged(productMask: Product)
    }

    init {
        orientation = VERTICAL
    }

    fun setProdAdapter(adapter: ProductFilterAdapter) {
        this.adapter = adapter
        removeAllViews()
        adapter.filter.options.indices.forEach { i ->
            addView(adapter.getView(i).apply {
                isChecked = productMask.intersects(adapter.filter.options[i].parseId())
                setOnClickListener { view ->
                    viewSelectedListener?.invoke(view)
                    onChecked()
                }
            })
        }
    }

    fun setProductMask(productMask: Product) {
        this.productMask = productMask
        adapter?.let(::setProdAdapter)
    }

    fun setSelectionChangedListener(listener: SelectionChangedListener?) {
        this.listener = listener
    }

    /** Told of the product view a tap selects, before the selection changes. */
    fun setViewSelectedListener(listener: ((android.view.View) -> Unit)?) {
        viewSelectedListener = listener
    }

    private fun onChecked() {
        val options = adapter?.filter?.options.orEmpty()
        productMask = options.filterIndexed { i, _ -> (getChildAt(i) as CheckBox).isChecked }
            .fold(Product.NONE) { mask, option -> mask.union(option.parseId()) }
        listener?.onProductMaskChanged(productMask)
    }
}
