/*
 * Lists a location's product filter options, one inflated row each with an icon, a title, line
 * signets and a product list. updateProducts rebuilds the options from location and
 * serverProducts, which must both be set first, and then notifies the list. getView needs a
 * non-null location. When the LINE_STATUS_FOR_STOPS config flag is on, rows whose product matches
 * named location parts are wrapped in an ExpandView, which lists their lines and passes selections
 * to the listener. The empty view is created lazily and follows progressMode.
 */
package talnolor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import de.talnolor.android.R
import de.talnolor.data.ProductFilter
import de.talnolor.data.ProductFilterOption
import de.talnolor.model.Location2
import de.talnolor.model.Product
import de.talnolor.ui.view.CustomListView
import de.talnolor.ui.view.EmptyAdapterView
import de.talnolor.ui.view.ExpandView
import de.talnolor.utils.LocationUtils
import de.talnolor.utils.ViewUtils
import de.talnolor.utils.asProductDrawable

class LocationProductsAdapter(
    val context: Context,
    val listener: StationInfoFragment.ProductSelectionListener
) : BaseListAdapter() {
    var serverProducts: List<ProductFilter>? = null
    var location: Location2? = null
    var productOptions: List<ProductFilterOption> = emptyList()
    var progressMode = false
    var emptyView: EmptyAdapterView? = null

    @Synchronized
    override fun getCount(): Int = productOptions.size

    /**
     * Creates the empty view on first use and syncs its progress mode each time it is requested.
     */
    override fun getEmptyView(parent: ViewGroup?): View {
        updateEmptyView()
        return emptyView!!
    }

    @Synchronized
    override fun getView(parent: ViewGroup, position: Int): View {
        // A fresh row is inflated on each call; no existing view is reused.
        val inflater = LayoutInflater.from(context)
        val root = inflater.inflate(R.layout.haf_view_location_products_line, parent, false) as ViewGroup

        val option = productOptions[position]
        val iconView = root.findViewById<ImageView>(R.id.image_location_product)
        iconView?.setImageDrawable(option.icon.asProductDrawable(context))
        val nameView = root.findViewById<TextView>(R.id.text_location_product)
        ViewUtils.setText(nameView, option.title)

        // location must be set before rows are built, or the !! throws.
        val presenter = LocationProductPresenter(context, location!!, option.parseId())

        // Both parts are optional in the layout; the presenter fills only the ones that are
        // present.
        val lineContainer = root.findViewById<ViewGroup>(R.id.container_location_lines)
        if (lineContainer != null) presenter.fillProductSignets(lineContainer)
        val productListView = root.findViewById<CustomListView>(R.id.message_list)
        if (productListView != null) presenter.showProductList(productListView)

        return wrapWithExpandView(root, option.parseId())
    }

    fun updateProducts() {
        val location = location
        val serverProducts = serverProducts

        productOptions = when {
            location == null || serverProducts == null -> emptyList()
            else -> {
                // Merges the product bits of every part of the location, starting from
                // Product.NONE. A location with no products gives Product.NONE.
                val products = location.products.fold(Product.NONE) { p, loc -> p.union(loc.product) }
                val includeDisabled = ProductFilterUseCases.ProductFilterType.LOCATION_INFO
                ProductFilterUseCases.getFilterOptions(context, includeDisabled, products, serverProducts!!)
            }
        }

        // Called on both branches, including the empty fallback, so the list redraws after every
        // update.
        notifyDataSetChanged()
    }

    @Synchronized
    fun updateEmptyView() {
        if (emptyView == null) {
            emptyView = EmptyAdapterView(context).apply {
                setText(context.resources.getString(R.string.haf_location_no_lines))
            }
        }
        // Runs on every request, so a progressMode change shows up the next time the empty view is
        // fetched.
        emptyView!!.setProgressMode(progressMode)
    }

    fun wrapWithExpandView(root: ViewGroup, product: Product): ViewGroup {

        // When the flag is off or absent, the row is returned unwrapped and the expand icon is
        // left untouched.
        if (!AppConfig.instance.getBoolean("LINE_STATUS_FOR_STOPS", false)) {
            return root
        }

        // check if there are additional parts to the location with the same
        // product so they can be shown in the expanded section
        val s = location!!.products
        val hasAdditionalElements = s.any {
            // A part counts when the row's product covers all of its product bits and it has a
            // non-empty name; a part with a null name never counts.
            product.containsAll(it.product) && (it.name?.isNotEmpty() == true)
        }
        val expandIcon = root.findViewById<View>(R.id.image_location_expand_line)
        if (expandIcon != null) {
            expandIcon.visibility = if (hasAdditionalElements) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            if (hasAdditionalElements) {
                root.isClickable = true
                ViewUtils.setClickableViewBackground(root)
            }
        }

        // only wrap with expand view if there actually is something to show
        if (hasAdditionalElements) {
            val expandView = ExpandView(context)

            val allLines = LocationUtils.getProductsForClass(location!!, product)
            // Only lines with a non-empty direction go into the expanded list.
            val filteredLines = allLines.filterTo(ArrayList()) { it.direction?.isNotEmpty() == true }

            val expandedAdapter = ExpandableItemAdapter(context, root, filteredLines)
            expandedAdapter.selectionListener = listener

            expandView.adapter = expandedAdapter
            expandView.initialize()

            // Row clicks go to ExpandIconListener, whose onExpandChanged swaps the icon between
            // expand and collapse.
            root.setOnClickListener(ExpandIconListener(expandView))

            // The ExpandView, not root, becomes the list row.
            return expandView
        }
        return root
    }

    class ExpandIconListener(expandView: ExpandView) : ExpandView.Listener(expandView) {
        override fun onExpandChanged(child: View, expandView: ExpandView, isExpanded: Boolean) {
            val iconView = child.findViewById<ImageView>(R.id.image_location_expand_line)
            ViewUtils.setImageResource(
                iconView, if (isExpanded) R.drawable.haf_ic_collapse else R.drawable.haf_ic_expand
            )
        }
    }
}
