/*
 * Builds a one-line summary of a trip search's chosen options by walking the options screen's
 * definition tree depth-first, so the parts come out in the screen's order. Groups recurse into
 * their children, options add only values other than their default, the product entry adds the
 * titles of the matching products, and the via entry adds one formatted part per via. The provider
 * reads params and options when its description is asked for, not when it is made.
 */
package de.talnolor.utils.options

import android.content.Context
import de.talnolor.android.R
import de.talnolor.data.ProductFilter
import de.talnolor.utils.OptionDescriptionProvider
import de.talnolor.utils.TalnolorTextUtils
import talnolor.ConnectionRequestParams
import talnolor.OptionDefinition
import talnolor.OptionGroupDefinition
import talnolor.ProductFilterUseCases
import talnolor.RequestOptionManager
import talnolor.UiDefinition
import talnolor.UiType

/**
 * Makes the text that sums up a search's options, in the order of the options screen: each option
 * set to other than its default (a switched-on option by its name, any other as "name: value"),
 * the products, unless they are the default ones and [alwaysShowProducts] is off, and the vias
 * unless they are left out.
 */
object OptionDescriptionProviderFactory {

    @JvmStatic
    fun createDescriptionProvider(
        context: Context,
        uiDefinitions: OptionGroupDefinition,
        params: ConnectionRequestParams,
        alwaysShowProducts: Boolean,
        excludeVias: Boolean,
        productFilters: List<ProductFilter>,
        options: RequestOptionManager,
    ): OptionDescriptionProvider = object : OptionDescriptionProvider {
        override fun getOptionsDescription(): String {
            val parts = ArrayList<String>()
            // One list is passed through the whole recursion, so each part lands in the order its
            // entry is visited.
            describe(uiDefinitions, parts)
            return parts.joinToString(", ")
        }

        private fun describe(definition: UiDefinition, parts: MutableList<String>) {
            when (definition.type()) {
                UiType.GROUP -> (definition as OptionGroupDefinition).children.forEach { describe(it, parts) }
                UiType.OPTION -> describeOption(definition as OptionDefinition)?.let(parts::add)
                UiType.PRODUCTS -> describeProducts()?.let(parts::add)
                UiType.VIA -> if (!excludeVias) {
                    params.viaLocations.filterNotNull().forEach { parts.add(context.getString(R.string.haf_option_via_format, it.name)) }
                }
                else -> {}
            }
        }

        private fun describeOption(definition: OptionDefinition): String? {
            // A null value adds no part for this option.
            val value = options.getOption(definition.key, false) ?: return null
            val name = RequestOptionsUtils.getOptionName(context, definition) ?: definition.key
            // A Boolean option adds just its name when on and nothing when off; any other value is
            // shown as "name: value".
            if (value == true) return name
            if (value == false) return null
            // The index is -1 when the value is not among the definition's values, so getOrNull
            // finds no value name and value.toString() is passed as the fallback text.
            val index = options.definitions[definition.key]?.getValues()?.indexOf(value) ?: -1
            val valueName = TalnolorTextUtils.getResourceStringByName(context, definition.valueNames.getOrNull(index), value.toString())
            return "$name: $valueName"
        }

        private fun describeProducts(): String? {
            val products = params.product ?: return null
            val filter = ProductFilterUseCases.getFilter(productFilters, ProductFilterUseCases.ProductFilterType.TRIP_SEARCH_OPTIONS) ?: return null
            // The default product selection adds no part unless alwaysShowProducts is set.
            if (!alwaysShowProducts && products == ProductFilterUseCases.getDefaultProducts(filter)) return null
            // A product option's title is listed when its parsed id intersects the selected
            // products.
            val names = filter.options.filter { products.intersects(it.parseId()) }.map { it.title }
            return context.getString(R.string.haf_descr_conn_trip_products) + " " + names.joinToString(", ")
        }
    }
}
