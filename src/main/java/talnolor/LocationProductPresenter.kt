/*
 * Builds the product section of a location screen from the location's product lines for one
 * product mask, which are computed once at construction. fillProductSignets renders them as signet
 * views with a spoken summary, and showProductList shows them in a list through the shared message
 * container registry.
 */
package talnolor

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.talnolor.android.R
import de.talnolor.model.Location2
import de.talnolor.model.LocationLine
import de.talnolor.model.Message
import de.talnolor.model.Product
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.ProductSignetView
import de.talnolor.utils.LocationUtils

class LocationProductPresenter(
    private val context: Context,
    private val location: Location2,
    private val groupMask: Product
) {
    private val inflater = LayoutInflater.from(context)
    private val products = LocationUtils.getProductsForClass(location, groupMask)

    private val productSource = object : MessageHolderProvider {
        override fun holders() = products
        override fun messages() = emptyList<Message>()
    }

    fun fillProductSignets(layout: ViewGroup) {
        layout.removeAllViews()
        val validProducts = ArrayList<LocationLine>()
        for (line in products) {
            // Lines whose icon has no short text are dropped before any view is inflated.
            if (!line.icon.shortText.isNullOrEmpty()) {
                validProducts.add(line)
            }
        }
        for (validProduct in validProducts) {
            // Inflated with attachToRoot false, so the item joins the layout only after the signet
            // check below.
            val productItemView = inflater.inflate(R.layout.haf_view_location_line_item, layout, false)
            val productSignetView = productItemView.findViewById<ProductSignetView>(R.id.location_product_line_item_signet)
            productSignetView.setProduct(validProduct)

            // skip the item if nothing is rendered on productSignetView
            if (!TextUtils.isEmpty(productSignetView.text)) {
                layout.addView(productItemView)
            }
        }
        // The description is built from all of the location's products, not the added views: each
        // product fully covered by groupMask with a non-empty short text is appended, joined by
        // comma and space, e.g. "S1, S2".
        layout.contentDescription = buildString {
            for (p in location.products) {
                val product = p.product
                if (groupMask.containsAll(product)) {
                    val icon = p.icon
                    if (!icon.shortText.isNullOrEmpty()) {
                        if (isNotEmpty()) {
                            append(", ")
                        }
                        append(icon.shortText)
                    }
                }
            }
        }
    }

    fun showProductList(messageView: CustomListView) {
        // Creates and stores the shared registry on first use, so later calls reuse the same
        // instance.
        var registry = MessageContainerMap.instance
        if (registry == null) {
            registry = MessageContainerMap(context)
            MessageContainerMap.instance = registry
        }
        val pc = registry.getContainer("LocationInfoProduct")
        val adapter = ConnectionListAdapter(context, pc, productSource)
        // An adapter with no rows hides the list instead of showing it empty.
        if (adapter.count > 0) {
            messageView.visibility = View.VISIBLE
            messageView.adapter = adapter
            messageView.setOnItemClickListener(MessageListItemClickListener(messageView.context))
            return
        }
        messageView.visibility = View.GONE
    }
}
