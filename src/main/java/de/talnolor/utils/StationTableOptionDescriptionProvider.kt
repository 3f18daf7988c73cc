package de.talnolor.utils

import talnolor.RequestParams
import talnolor.StationRequestParams

/**
 * Describes the options a station table request is made with: each request option whose value
 * differs from its default in [settings] (when [flags] has RequestParams.FLAG_OPTIONS) and a
 * product limit that does not take every product (when [flags] has RequestParams.FLAG_PRODUCTS).
 */
class StationTableOptionDescriptionProvider(
    private val settings: Map<String, Any?>,
    private val requestParams: StationRequestParams,
    private val flags: Int,
) : OptionDescriptionProvider {

    /** One text per option set on the request, in request order. */
    val activeOptions: List<String>
        get() = buildList {
            if (flags and RequestParams.FLAG_PRODUCTS != 0) {
                requestParams.product?.takeIf { !it.matchesAll() }?.let { add("products: ${it.mask}") }
            }
            if (flags and RequestParams.FLAG_OPTIONS != 0) {
                for ((key, value) in requestParams.options) {
                    if (value != null && value != settings[key]) add("$key: $value")
                }
            }
        }

    override fun getOptionsDescription(): String = activeOptions.joinToString(", ")
}
